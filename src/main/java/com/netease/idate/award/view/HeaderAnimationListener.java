/*
 * Tracks the operations bar's slide-in animation: the start marks it as running, and the end shows
 * the bar and records it as visible.
 */
package com.netease.idate.award.view;

import android.view.View;
import android.view.animation.Animation;

class HeaderAnimationListener implements Animation.AnimationListener {
    final AwardDetailFragment fragment;

    HeaderAnimationListener(AwardDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.headerAnimating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The bar becomes visible only when the animation ends; clearing the animation afterwards
        // leaves it in its final place.
        fragment.operationsView.setVisibility(View.VISIBLE);
        fragment.headerAnimating = false;
        fragment.headerVisible = true;
        fragment.operationsView.clearAnimation();
    }
}
