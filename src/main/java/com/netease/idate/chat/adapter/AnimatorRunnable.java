/*
 * Runnable that moves its ProgressAnimator on by one tick each time it runs.
 */
package com.netease.idate.chat.adapter;

class AnimatorRunnable implements Runnable {

    final ProgressAnimator animator;

    AnimatorRunnable(ProgressAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.tick();
    }
}
