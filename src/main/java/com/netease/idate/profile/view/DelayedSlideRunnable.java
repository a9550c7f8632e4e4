/*
 * Slides the owner's bottom layout in from offsetY pixels away, then starts loading the profile
 * and shows a loading message.
 */
package com.netease.idate.profile.view;

import android.view.animation.TranslateAnimation;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

class DelayedSlideRunnable implements Runnable {
    final PersonalDataFragment owner;
    final int offsetY;

    DelayedSlideRunnable(PersonalDataFragment personalDataFragment, int i) {
        this.owner = personalDataFragment;
        this.offsetY = i;
    }

    @Override
    public void run() {
        // The view is put at its final place first, so the TranslateAnimation only draws it moving
        // from offsetY to 0 over 250 ms.
        this.owner.bottomLayout.setTranslationY(0.0f);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, this.offsetY, 0.0f);
        translateAnimation.setDuration(250);
        this.owner.bottomLayout.startAnimation(translateAnimation);
        // The load request starts together with the animation, not after it ends.
        this.owner.presenter.loadUserInfo(this.owner.profileUserId);
        this.owner.showLoadingMessage(EngagementApp.getInstance().getResources().getString(R.string.string_697459796));
    }
}
