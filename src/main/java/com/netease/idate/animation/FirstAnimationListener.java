package com.netease.idate.animation;

import android.view.animation.Animation;

/**
 * When the entrance has settled, keeps the view shown for a moment and then starts hiding it.
 */
class FirstAnimationListener implements Animation.AnimationListener {
    private static final long SHOW_TIME = 1000L;

    final ViewAnimator viewAnimator;

    FirstAnimationListener(ViewAnimator viewAnimator) {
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
        viewAnimator.targetView.postDelayed(new StartAnimationTask(this), SHOW_TIME);
    }
}
