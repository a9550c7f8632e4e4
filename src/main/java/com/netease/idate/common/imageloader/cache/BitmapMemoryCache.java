/*
 * Process-wide map from path to bitmap, held through weak references in an LruCache of 100
 * entries, so a bitmap can be reclaimed once nothing else holds it.
 */
package com.netease.idate.common.imageloader.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.WeakReference;

public class BitmapMemoryCache {

    private static volatile BitmapMemoryCache instance;
    private final int maxSize;
    private LruCache<String, WeakReference<Bitmap>> cache;

    private BitmapMemoryCache(){
        maxSize = 100;
        cache = new LruCache<String, WeakReference<Bitmap>>(maxSize);
    }

    public static BitmapMemoryCache getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads.
        if(instance == null) {
            synchronized (BitmapMemoryCache.class) {
                if(instance == null) {
                    instance = new BitmapMemoryCache();
                }
            }
        }
        return instance;
    }

    public void put(String key, Bitmap bitmap) {
        if(key != null && bitmap != null) {
            cache.put(key, new WeakReference<Bitmap>(bitmap));
        }
    }

    public Bitmap get(String path) {
        if(path != null) {
            WeakReference<Bitmap> reference = cache.get(path);
            if(reference != null) {
                Bitmap bitmap = reference.get();
                // Entries whose bitmap was collected or recycled are dropped here and reported as
                // misses, so callers get null rather than an unusable bitmap.
                if(bitmap == null || bitmap.isRecycled()) {
                    cache.remove(path);
                } else {
                    return bitmap;
                }
            }
        }
        return null;
    }
}
