/*
 * When an animation of exactly 551 ms ends and the view's context is an Activity, this listener
 * finishes that activity. Other durations and other contexts do nothing.
 */
package com.netease.idate.chat.view.widget;

import android.animation.Animator;
import android.app.Activity;

class ExitActivityListener implements Animator.AnimatorListener {
    final LuckyPairCardView view;

    ExitActivityListener(LuckyPairCardView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The 551 ms value matches the duration that StartExitAnimatorRunnable sets on its
        // animator.
        if (animation.getDuration() == 551L
                && view.context instanceof Activity) {
            ((Activity) view.context).finish();
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
