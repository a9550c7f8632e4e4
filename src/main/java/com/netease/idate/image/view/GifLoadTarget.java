/*
 * Glide image-view target that plays a loaded GIF drawable in the given view; the loop count goes
 * straight to the base target, and the gallery reference is only stored.
 */
package com.netease.idate.image.view;

import android.widget.ImageView;

class GifLoadTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget
{

    final SingleGalleryView gallery;

    GifLoadTarget(SingleGalleryView obj, ImageView imageview, int loopCount)
    {
        super(imageview, loopCount);
        gallery = obj;
    }

    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable drawable,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation)
    {
        // The base target puts the drawable on the view and applies the loop count.
        super.onResourceReady(drawable, animation);
    }
}
