package com.netease.idate.image.view;

import android.graphics.Bitmap;

/**
 * Target for the gif path of loadFullImage. Only b_2 results with a non-null b() reach
 * onBitmapLoaded; anything else is dropped without a callback.
 */
class BitmapLoadTarget extends com.bumptech.glide.g.b.i {
    final ImageZoomLoader owner;
    final boolean animate;
    final boolean animateRect;

    BitmapLoadTarget(ImageZoomLoader owner, boolean animate, boolean animateRect) {
        this.owner = owner;
        this.animate = animate;
        this.animateRect = animateRect;
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.g.a.d_2 glideAnimation) {
        if (resource instanceof com.bumptech.glide.load.resource.c.b_2) {
            final Bitmap bitmap = ((com.bumptech.glide.load.resource.c.b_2) resource).b();
            if (bitmap != null) {
                owner.onBitmapLoaded(bitmap, animate, animateRect);

            }
        }
    }
}
