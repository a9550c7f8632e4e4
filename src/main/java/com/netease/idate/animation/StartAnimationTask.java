/*
 * Runnable that starts the ViewAnimator's hide set on its target view, reached through a
 * FirstAnimationListener; hideSet must already be built.
 */
package com.netease.idate.animation;

class StartAnimationTask implements Runnable {

    final FirstAnimationListener listener;

    StartAnimationTask(FirstAnimationListener l) {
        this.listener = l;
    }

    @Override
    public void run() {
        listener.viewAnimator.targetView.startAnimation(this.listener.viewAnimator.hideSet);
    }
}
