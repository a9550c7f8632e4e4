/*
 * Message payload that carries a finished bitmap, its cache key and the callback from a worker
 * thread to PiaResultHandler.
 */
package com.netease.engagement.view.pia;

import android.graphics.Bitmap;

class PiaLoadResult {
    Bitmap bitmap;
    PiaLoadCallback callback;
    final PiaImageRenderer renderer;
    String cacheKey;

    public PiaLoadResult(PiaImageRenderer renderer, PiaLoadCallback callback, Bitmap bitmap, String cacheKey) {
        this.renderer = renderer;
        this.callback = callback;
        this.bitmap = bitmap;
        this.cacheKey = cacheKey;
    }
}
