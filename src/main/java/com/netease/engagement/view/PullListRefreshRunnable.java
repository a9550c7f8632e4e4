/*
 * Runnable that calls checkFirstPlay on the ControllerPullListView it was built with, so the check
 * can be posted.
 */
package com.netease.engagement.view;

class PullListRefreshRunnable implements Runnable {
    final ControllerPullListView view;

    PullListRefreshRunnable(ControllerPullListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.checkFirstPlay();
    }
}
