/*
 * Posted by ImageZoomLoader.onBitmapLoaded to run on the view's UI thread; it animates the zoom
 * view from targetRect to the fit rectangle, and ZoomBackListener shows the bitmap and hands it
 * on.
 */
package com.netease.idate.image.view;

import android.graphics.Bitmap;
import android.graphics.Rect;

class ZoomBackRunnable implements Runnable {
    final ImageZoomLoader owner;
    final Rect from;
    final Rect to;
    final Bitmap bitmap;

    ZoomBackRunnable(ImageZoomLoader owner, Rect from, Rect to, Bitmap bitmap) {
        this.owner = owner;
        this.from = from;
        this.to = to;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ImageAnimations.animateBounds(owner.imageView, from, to, new ZoomBackListener(this));
    }
}
