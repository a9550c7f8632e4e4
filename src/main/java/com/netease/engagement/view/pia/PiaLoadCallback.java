/*
 * Receives a render's cache key and bitmap; both are null for an empty list.
 */
package com.netease.engagement.view.pia;

import android.graphics.Bitmap;

/**
 * 图片加载完成与否之间回调
 */
public interface PiaLoadCallback {
    void onPiaLoaded(final String picKey, final Bitmap bitmap);
}
