/*
 * When run, starts the ScaleView's scale-up animator set.
 */
package com.netease.idate.circle.detail.view;

class ScaleViewStartRunnable implements Runnable {

    final ScaleView view;

    ScaleViewStartRunnable(ScaleView scaleView) {
        this.view = scaleView;
    }

    public void run() {
        this.view.scaleUpSet.start();
    }
}
