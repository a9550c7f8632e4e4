/*
 * Deferred click for a ScaleView: when run, it passes the view to its click listener if one is
 * set.
 */
package com.netease.idate.circle.detail.view;

class ScaleViewClickRunnable implements Runnable {
    final ScaleView view;

    ScaleViewClickRunnable(ScaleView scaleView) {
        this.view = scaleView;
    }

    public void run() {
        if (this.view.clickListener != null) {
            this.view.clickListener.onClick(this.view);
        }
    }
}
