package com.netease.idate.profile.view;

import android.view.animation.Animation;

/**
 * Once the gallery of a girl's page has risen into place, its pictures start sliding by
 * themselves and the page loads the user's data.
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
        // As on a man's page, the user's data is loaded once the page is in place.
        page.refreshUserDetail();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
