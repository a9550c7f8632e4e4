/*
 * Fades out the home fragment's first tip view with an animation resource, sending the animation's
 * events to the fragment's tipAnimationListener. It reads both objects from the fragment when it
 * runs, not when it is created.
 */
package com.netease.idate.home.view;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.netease.date.R;

class HomeFadeOutTask implements Runnable {

    final HomeIndexFragment homeFragment;

    HomeFadeOutTask(HomeIndexFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        // The task can run after the screen has gone, so it stops when the fragment has no
        // activity or the activity is finishing. Loading the animation needs that activity's
        // context.
        if (homeFragment.getActivity() == null || homeFragment.getActivity().isFinishing()) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(homeFragment.getActivity().getApplicationContext(), R.anim.alpha_1_to_0_500);
        // The animation is loaded even when there is no tip view, but it is started only when one
        // exists.
        if (homeFragment.firstTipView != null) {
            animation.setAnimationListener(homeFragment.tipAnimationListener);
            homeFragment.firstTipView.startAnimation(animation);
        }

    }

}
