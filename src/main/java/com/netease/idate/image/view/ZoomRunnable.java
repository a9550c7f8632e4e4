/*
 * Animates the zoom view from targetRect to a rectangle of the same size centred on screen, so
 * only its position changes; ZoomFinishListener then loads the full image.
 */
package com.netease.idate.image.view;

import android.graphics.Rect;

class ZoomRunnable implements Runnable {
    final ImageLoadCallback parent;
    final Rect rect;

    ZoomRunnable(ImageLoadCallback parent, Rect rect) {
        this.parent = parent;
        this.rect = rect;
    }

    @Override
    public void run() {
        ImageAnimations.animateBounds(parent.owner.imageView, parent.owner.targetRect, rect, new ZoomFinishListener(this));
    }
}
