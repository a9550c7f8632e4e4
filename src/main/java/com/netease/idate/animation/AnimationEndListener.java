/*
 * Chains animations on a ViewAnimator's target view. The view is made visible as soon as the
 * watched animation starts, so it never shows in its pre-animation state. When that animation
 * ends, the stored scale animation starts on the same view.
 */
package com.netease.idate.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class AnimationEndListener implements Animation.AnimationListener {

    final ScaleAnimation nextAnimation;
    final ViewAnimator viewAnimator;

    AnimationEndListener(ViewAnimator viewAnimator, ScaleAnimation scaleAnimation) {
        this.viewAnimator = viewAnimator;
        this.nextAnimation = scaleAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.viewAnimator.targetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // In ViewAnimator this listener sits on the show set, so its end hands over to the expand
        // scale.
        this.viewAnimator.targetView.startAnimation(this.nextAnimation);
    }
}
