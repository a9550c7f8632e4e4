/*
 * Listener for the zoom-back animation that ZoomBackRunnable starts. At the start it puts the
 * loaded bitmap into the zooming view, so the image is visible while it moves from targetRect to
 * the screen-fit rectangle. The end does the same as the no-animation path of onBitmapLoaded.
 */
package com.netease.idate.image.view;

import android.animation.Animator;
import android.view.View;

import com.netease.idate.album.viewer.view.animator.SimpleAnimatorListener;
import com.netease.util.GifUtil;

class ZoomBackListener extends SimpleAnimatorListener {
    final ZoomBackRunnable parent;

    ZoomBackListener(ZoomBackRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        parent.owner.imageView.setImageBitmap(parent.bitmap);

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Hands the bitmap on and hides this view; gifs also get loadGif.
        parent.owner.callback.showBitmap(parent.bitmap);
        if (GifUtil.isGif(parent.owner.url)) {
            parent.owner.callback.loadGif();
        }
        parent.owner.imageView.setVisibility(View.INVISIBLE);
    }
}
