package com.netease.idate.common.widget;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * First stage of the banner collapse. When the animation this listener watches ends, it starts
 * headLayout's slide-up and chains SearchCollapseEndListener for the cleanup.
 */
class SearchCollapseListener implements Animation.AnimationListener {

    final BoardcastAnimationListener search;

    SearchCollapseListener(BoardcastAnimationListener search) {
        this.search = search;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Second stage: headLayout slides up over 200 ms, and SearchCollapseEndListener then resets the
     * banner.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the Y end is non-zero: -1 relative to self moves headLayout up by its full height.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        translate.setDuration(200);
        translate.setAnimationListener(new SearchCollapseEndListener(this));
        search.owner.headLayout.startAnimation(translate);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
