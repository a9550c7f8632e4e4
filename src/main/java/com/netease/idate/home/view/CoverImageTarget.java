/*
 * Glide calls onResourceReady only after a load succeeds, so a failed load leaves the cover view
 * as it was; the animation argument is ignored.
 */
package com.netease.idate.home.view;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Puts the loaded cover into the screen's cover view.
 */
class CoverImageTarget extends SimpleTarget<GlideDrawable> {
    final ActivityCover host;

    CoverImageTarget(ActivityCover host) {
        this.host = host;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        host.coverView.setImageDrawable(resource);
    }
}
