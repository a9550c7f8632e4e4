package com.netease.cloud.nos.android.utils;

import android.content.Context;

/**
 * Stand-in for the NOS upload SDK (not served by any registry): the saved upload context of a
 * file, by which an upload resumes. The stand-in keeps none.
 */
public class Util {
    public static String getData(Context context, String key) {
        return null;
    }
}
