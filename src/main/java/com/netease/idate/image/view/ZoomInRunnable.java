/*
 * Posted by onBitmapLoaded when the view lies within the screen width; it animates the zoom view
 * from its current bounds to the fit rectangle, and ZoomShowListener shows the bitmap and hands it
 * on.
 */
package com.netease.idate.image.view;

import android.graphics.Bitmap;
import android.graphics.Rect;

class ZoomInRunnable implements Runnable {
    final ImageZoomLoader owner;
    final Rect from;
    final Rect to;
    final Bitmap bitmap;

    ZoomInRunnable(ImageZoomLoader owner, Rect from, Rect to, Bitmap bitmap) {
        this.owner = owner;
        this.from = from;
        this.to = to;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ImageAnimations.animateBounds(owner.imageView, from, to, new ZoomShowListener(this));
    }
}
