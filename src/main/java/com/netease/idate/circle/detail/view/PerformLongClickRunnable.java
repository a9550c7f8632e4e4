/*
 * Deferred task that simulates a long click on the host's scale view, but only while the fragment
 * is still added.
 */
package com.netease.idate.circle.detail.view;

/**
 * Feature 长按事件
 */
class PerformLongClickRunnable implements Runnable {
    final CircleDynamicListFragment host;

    PerformLongClickRunnable(CircleDynamicListFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.isAdded()) {
            host.scaleView.performLongClick();
        }

    }
}
