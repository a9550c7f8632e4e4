/*
 * After ZoomRunnable's slide to the screen centre ends, starts the full-image load with animate
 * false and second true.
 */
package com.netease.idate.image.view;

import android.animation.Animator;

import com.netease.idate.album.viewer.view.animator.SimpleAnimatorListener;

class ZoomFinishListener extends SimpleAnimatorListener {
    final ZoomRunnable parent;

    ZoomFinishListener(ZoomRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        parent.parent.owner.loadFullImage(false, true);
    }
}
