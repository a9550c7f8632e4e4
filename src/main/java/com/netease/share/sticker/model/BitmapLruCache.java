/*
 * LRU cache of bitmaps that recycles a bitmap once its entry is evicted, removed or replaced by a
 * different bitmap.
 */
package com.netease.share.sticker.model;

import android.graphics.Bitmap;

/**
 * 图片缓存, 条目被移除或替换时回收旧图片
 */
final class BitmapLruCache extends android.support.v4.util.LruCache<String, Bitmap> {

    BitmapLruCache(int maxSize) {
        super(maxSize);
    }
    
    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        // Putting the same bitmap again under its key must not recycle it, because it stays in the
        // cache.
        if (oldValue != newValue) {
        	oldValue.recycle();
        }
    }
}
