/*
 * Glide target that draws a loaded drawable into an ImageView, with a loop count for animated
 * drawables, and keeps the page callback that created it.
 */
package com.netease.idate.dynamic.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

class GlideImageTarget extends GlideDrawableImageViewTarget{

	final ImageLoadCallback holder;
	
	GlideImageTarget(ImageLoadCallback holder, ImageView imageView,int maxLoopCount) {
		super(imageView, maxLoopCount);
		this.holder = holder;
	}
	
    /**
     * Delegates to Glide's default handling, which sets the drawable and starts it if it is
     * animated.
     */
    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        super.onResourceReady(resource, animation);
    }
}
