/*
 * Derives cache keys: a positive window appends "_thumb_" and its value, so ("/v.mp4", 200) gives
 * "/v.mp4_thumb_200"; otherwise the path comes back unchanged.
 */
package com.netease.idate.common.imageloader.cache;

public class CacheKeys {

    public static String getKey(String path) {
        return getThumbnailKey(path, -1);
    }

    public static String getThumbnailKey(String path, int window) {
        String key = null;
        if(path != null) {
            key = path.concat(window > 0 ? "_thumb_" + window : "");
        }
        return key;
    }
}
