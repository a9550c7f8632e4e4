/*
 * Runs on the panel's message queue after the slide-out animation ends. It closes the popup if one
 * is still held, then notifies the callback.
 */
package com.netease.common.share.dialog;

class DismissRunnable implements Runnable {
    final SlideOutListener animationListener;

    DismissRunnable(SlideOutListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        if (animationListener.dialog.popupWindow != null) {
            animationListener.dialog.popupWindow.dismiss();
        }
        if (animationListener.dialog.listener != null) {
            animationListener.dialog.listener.onDismiss();
        }
    }
}
