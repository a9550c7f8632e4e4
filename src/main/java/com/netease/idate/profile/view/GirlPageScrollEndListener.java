package com.netease.idate.profile.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the head scroll animation of a girl's page: the page takes touches again once it stops.
 */
class GirlPageScrollEndListener extends AnimatorListenerAdapter {
    final FragmentUserPageGirl page;

    GirlPageScrollEndListener(FragmentUserPageGirl page, int delta) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.headAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        page.headAnimating = false;
    }
}
