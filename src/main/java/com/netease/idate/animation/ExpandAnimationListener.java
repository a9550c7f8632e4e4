/*
 * Chains two scale animations on the ViewAnimator's target view: when the animation this listener
 * watches ends, nextAnimation starts on that same view.
 */
package com.netease.idate.animation;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Starts the shrink back to normal size when the grow ends.
 */
class ExpandAnimationListener implements Animation.AnimationListener {
    final ViewAnimator viewAnimator;
    final ScaleAnimation nextAnimation;

    ExpandAnimationListener(ViewAnimator viewAnimator, ScaleAnimation nextAnimation) {
        this.viewAnimator = viewAnimator;
        this.nextAnimation = nextAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Run from onAnimationEnd, so the second scale begins only after the first finishes.
        viewAnimator.targetView.startAnimation(nextAnimation);
    }
}
