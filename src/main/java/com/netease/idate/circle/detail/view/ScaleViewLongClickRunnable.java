/*
 * Deferred long press for a ScaleView. If a listener is set, its boolean result is stored in the
 * view's longPressed field.
 */
package com.netease.idate.circle.detail.view;

class ScaleViewLongClickRunnable implements Runnable {

    final ScaleView view;

    ScaleViewLongClickRunnable(ScaleView scaleView) {
        this.view = scaleView;
    }

    public void run() {
        if (this.view.longClickListener != null) {
            this.view.longPressed = this.view.longClickListener.onLongClick(this.view);
        }
    }
}
