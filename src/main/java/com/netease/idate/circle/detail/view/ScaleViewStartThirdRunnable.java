/*
 * When run, starts the ScaleView's scale-down animator set, the same as
 * ScaleViewStartSecondRunnable.
 */
package com.netease.idate.circle.detail.view;

class ScaleViewStartThirdRunnable implements Runnable {
    final ScaleView view;

    ScaleViewStartThirdRunnable(ScaleView monitor) {
        this.view = monitor;
    }

    public void run() {
        this.view.scaleDownSet.start();
    }
}
