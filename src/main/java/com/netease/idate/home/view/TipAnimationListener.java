/*
 * Only the end of the fade-out matters; a null tip view is skipped, so the callback is harmless
 * once the tip is gone.
 */
package com.netease.idate.home.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * The first-use tip has faded out: it goes away.
 */
class TipAnimationListener implements Animation.AnimationListener {
    final HomeIndexFragment homeFragment;

    TipAnimationListener(HomeIndexFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (homeFragment.firstTipView != null) {
            // GONE rather than INVISIBLE, so the tip no longer takes layout space.
            homeFragment.firstTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
