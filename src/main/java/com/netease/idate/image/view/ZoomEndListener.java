/*
 * Ends the animateIfCurrent zoom: only after the bounds animation finishes is the zoom view hidden
 * and GalleryItemView.notifyLoaded called.
 */
package com.netease.idate.image.view;

import android.animation.Animator;
import android.view.View;

import com.netease.idate.album.viewer.view.animator.SimpleAnimatorListener;

class ZoomEndListener extends SimpleAnimatorListener {
    final ImageZoomLoader owner;

    ZoomEndListener(ImageZoomLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.imageView.setVisibility(View.INVISIBLE);
        owner.callback.notifyLoaded();
    }
}
