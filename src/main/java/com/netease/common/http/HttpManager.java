package com.netease.common.http;

import android.content.Context;

import com.netease.common.storage.CacheStorage;

/**
 * Process-wide HTTP set-up, run once with the application context: prepares the cache folder the
 * dispatchers store responses in.
 */
public class HttpManager {

    public static void init(Context context) {
        CacheStorage.getRootDir();
    }
}
