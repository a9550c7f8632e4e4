/*
 * Reacts only to the end of the animation it is attached to, acting on the ViewAnimator's target
 * view.
 */
package com.netease.idate.animation;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view when its hide animation ends.
 */
class ShrinkAnimationListener implements Animation.AnimationListener {
    final ViewAnimator viewAnimator;

    ShrinkAnimationListener(ViewAnimator viewAnimator) {
        this.viewAnimator = viewAnimator;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE, so the view still keeps its space in the layout.
        viewAnimator.targetView.setVisibility(View.INVISIBLE);
    }
}
