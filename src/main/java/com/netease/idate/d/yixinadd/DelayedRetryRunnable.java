/*
 * Runnable that PortraitUploadCallback posts 300 ms after a successful upload to show the fate
 * guide again.
 */
package com.netease.idate.d.yixinadd;

class DelayedRetryRunnable implements Runnable {
    final PortraitUploadCallback callback;

    DelayedRetryRunnable(PortraitUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dialog.showFateGuideAgain();
    }
}
