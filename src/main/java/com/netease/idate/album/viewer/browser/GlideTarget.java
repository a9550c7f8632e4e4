/*
 * Glide target for GIF pages: the base class draws the animated drawable into the ImageView, and
 * the callback that created it is kept as owner.
 */
package com.netease.idate.album.viewer.browser;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

class GlideTarget extends GlideDrawableImageViewTarget {
	final ImageLoadCallback owner;

	GlideTarget(ImageLoadCallback owner, ImageView view,
			int i) {
		// The int goes straight to the Glide base target constructor; the GIF path in
		// ImageLoadCallback passes -1.
		super(view, i);
		this.owner = owner;
	}

	@Override
	public void onResourceReady(GlideDrawable resource,
			GlideAnimation<? super GlideDrawable> glideAnimation) {
		super.onResourceReady(resource, glideAnimation);

	}
}
