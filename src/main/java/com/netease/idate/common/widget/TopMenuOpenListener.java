/*
 * First step of opening the menu. The cover is shown while the content stays hidden. When the
 * cover's animation ends, the content slides in from the top over 500 ms, with an overshoot.
 */
package com.netease.idate.common.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import com.netease.date.R;

class TopMenuOpenListener implements Animation.AnimationListener {

    final TopMenuView menuView;

    TopMenuOpenListener(TopMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        menuView.cover.setVisibility(View.VISIBLE);
        // The content stays invisible until the cover's animation has finished.
        menuView.contentContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menuView.contentContainer.setVisibility(View.VISIBLE);

        Animation slideIn = AnimationUtils.loadAnimation(menuView.context, R.anim.slide_in_from_top);
        slideIn.setInterpolator(new OvershootInterpolator());
        slideIn.setDuration(500);
        slideIn.setAnimationListener(new TopMenuOpenAnimListener(this));

        menuView.contentContainer.startAnimation(slideIn);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
