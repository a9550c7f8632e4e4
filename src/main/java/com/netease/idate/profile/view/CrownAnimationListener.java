/*
 * Chains the user page's intro steps once an animation ends. It sets the crown image, slides in
 * the voice-intro layout showing the duration text, and then schedules the voice file download 200
 * ms later on that layout's message queue.
 */
package com.netease.idate.profile.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.netease.date.R;

class CrownAnimationListener implements Animation.AnimationListener {
    final FragmentUserPageGirl fragment;

    CrownAnimationListener(FragmentUserPageGirl f) {
        fragment = f;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.headView.setCrownImage(fragment.userInfo.sex, fragment.userInfo.crownId);
        android.view.animation.Animation audioIntroAnim = AnimationUtils
                .loadAnimation(fragment.getActivity(), R.anim.slide_left_in);
        fragment.audioLayout.setAnimation(audioIntroAnim);
        fragment.audioLayout.setVisibility(View.VISIBLE);
        // The duration fills the second_unit format, so a duration of 15 gives that format with
        // 15.
        fragment.audioIntro.setText(String.format(fragment.getString(R.string.second_unit), fragment.userInfo.duration));
        // The runnable reads the fragment through this listener, so both share the same userInfo.
        fragment.audioLayout.postDelayed(new VoiceIntroLoadRunnable(this), 200);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
