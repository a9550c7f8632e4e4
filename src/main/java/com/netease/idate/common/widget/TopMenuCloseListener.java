/*
 * Second step of closing the menu. When the content's closing animation ends, it hides the
 * content, fades the cover out over 300 ms, and tells the home fragment, if any, to hide its
 * cover. The animate flag is passed on to TopMenuCloseAnimListener, where it picks which callback
 * fires.
 */
package com.netease.idate.common.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.netease.date.R;

class TopMenuCloseListener implements Animation.AnimationListener {
    final TopMenuView menuView;
    final boolean animate;

    TopMenuCloseListener(TopMenuView menuView, boolean animate) {
        this.menuView = menuView;
        this.animate = animate;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menuView.contentContainer.setVisibility(View.INVISIBLE);

        Animation fadeOut = AnimationUtils.loadAnimation(menuView.context, R.anim.alpha_1_to_0);
        fadeOut.setDuration(300);
        // Clearing busy and showing waits until this fade ends.
        fadeOut.setAnimationListener(new TopMenuCloseAnimListener(this));
        menuView.cover.startAnimation(fadeOut);


        if(menuView.fragmentHome != null) {
            menuView.fragmentHome.hideCover();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
