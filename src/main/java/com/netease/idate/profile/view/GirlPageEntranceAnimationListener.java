package com.netease.idate.profile.view;

import android.view.animation.Animation;

/**
 * Once the gallery of a girl's page has risen into place, its pictures start sliding by
 * themselves.
 */
class GirlPageEntranceAnimationListener implements Animation.AnimationListener {
    final FragmentUserPageGirl page;

    GirlPageEntranceAnimationListener(FragmentUserPageGirl page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        page.startAutoSlide();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
