package com.netease.idate.profile.view;

import android.view.animation.Animation;

/**
 * Listener of the personal data page's open animation. The profile load is started by
 * DelayedSlideRunnable or by playEnterAnimation itself, so no step of the animation adds work.
 */
class ProfileAnimationListener implements Animation.AnimationListener {

    final PersonalDataFragment work;

    ProfileAnimationListener(PersonalDataFragment work) {
        this.work = work;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
