/*
 * This task starts the given animator and then sets its duration to 551 ms, so
 * ExitActivityListener can finish the activity when that animation ends.
 */
package com.netease.idate.chat.view.widget;

import android.animation.ObjectAnimator;

class StartExitAnimatorRunnable implements Runnable {
    final LuckyPairCardView view;
    final ObjectAnimator animator;

    StartExitAnimatorRunnable(LuckyPairCardView view, ObjectAnimator animator) {
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void run() {
        // Because the duration is set right after start, getDuration reads 551 by the time the end
        // callback runs.
        animator.start();
        // 该时长在动画结束时用于识别退出动画
        animator.setDuration(551L);
    }
}
