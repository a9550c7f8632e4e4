package com.netease.idate.profile.view;

import android.animation.Animator;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

class AnimationEndListener implements Animator.AnimatorListener {

    final UserPageFragment fragment;

    AnimationEndListener(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Reload and the loading message run only when the animation finishes; start, repeat and
     * cancel do nothing.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.reloadUserData();
        fragment.showLoadingMessage(EngagementApp.getInstance().getResources().getString(R.string.string_697459796));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

}
