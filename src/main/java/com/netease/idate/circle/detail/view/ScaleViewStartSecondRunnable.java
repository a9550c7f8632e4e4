/*
 * When run, starts the ScaleView's scale-down animator set, the same as
 * ScaleViewStartThirdRunnable.
 */
package com.netease.idate.circle.detail.view;

class ScaleViewStartSecondRunnable implements Runnable {

    final ScaleView view;

    ScaleViewStartSecondRunnable(ScaleView scaleView) {
        this.view = scaleView;
    }

    public void run() {
        this.view.scaleDownSet.start();
    }
}
