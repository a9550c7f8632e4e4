package com.netease.idate.image.view;

import android.graphics.Bitmap;

/**
 * Target for the gif path of loadFullImage. Only GifDrawable results with a non-null first frame reach
 * onBitmapLoaded; anything else is dropped without a callback.
 */
class BitmapLoadTarget extends com.bumptech.glide.request.target.SimpleTarget {
    final ImageZoomLoader owner;
    final boolean animate;
    final boolean animateRect;

    BitmapLoadTarget(ImageZoomLoader owner, boolean animate, boolean animateRect) {
        this.owner = owner;
        this.animate = animate;
        this.animateRect = animateRect;
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        if (resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
            final Bitmap bitmap = ((com.bumptech.glide.load.resource.gif.GifDrawable) resource).getFirstFrame();
            if (bitmap != null) {
                owner.onBitmapLoaded(bitmap, animate, animateRect);

            }
        }
    }
}
