/*
 * This task starts the given animator when run. A caller can delay a flip by posting the task
 * rather than starting the animator directly.
 */
package com.netease.idate.chat.view.widget;

import android.animation.ObjectAnimator;

class StartFlipAnimatorRunnable implements Runnable {
    final LuckyPairCardView view;
    final ObjectAnimator animator;

    StartFlipAnimatorRunnable(LuckyPairCardView view, ObjectAnimator animator) {
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.start();
    }
}
