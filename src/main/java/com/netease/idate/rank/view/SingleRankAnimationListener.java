/*
 * Marks the single-rank activity as animating while an animation runs. At the end it hides the
 * popup and its background with INVISIBLE, which keeps their layout space, then clears the flag.
 */
package com.netease.idate.rank.view;

import android.view.View;
import android.view.animation.Animation;

class SingleRankAnimationListener implements Animation.AnimationListener {

    final ActivitySingleRankList activity ;

    SingleRankAnimationListener(ActivitySingleRankList activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.popupView.setVisibility(View.INVISIBLE);
        activity.popupBackground.setVisibility(View.INVISIBLE);
        activity.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
