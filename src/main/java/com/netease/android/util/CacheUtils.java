/*
 * Recycles each non-null bitmap not yet recycled, then empties the list; a null list is left
 * alone.
 */
package com.netease.android.util;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Frees cached frames.
 */
public final class CacheUtils {

    public static void clear(List<Bitmap> cache) {
        if (cache == null) {
            return;
        }
        for (Bitmap bitmap : cache) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        cache.clear();
    }
}
