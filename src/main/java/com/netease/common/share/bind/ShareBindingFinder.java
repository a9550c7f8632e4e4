/*
 * Provides a static lookup of a stored share account by key and platform through a SQLite-backed
 * store; a null key returns null without querying.
 */
package com.netease.common.share.bind;

import com.netease.common.share.ShareAccount;
import com.netease.common.share.SharePlatform;

public class ShareBindingFinder {
    private static ShareBindingStore store;
    
    public static ShareAccount find(final String s, final SharePlatform sharePlatform) {
        if (s != null) {
            return ShareBindingFinder.store.find(s, sharePlatform);
        }
        return null;
    }
    
    static {
        ShareBindingFinder.store = new SqliteShareBindingStore();
    }
}
