/*
 * Runnable that taps the owning fragment's switch-camera button when run, so that button's click
 * handling is reused.
 */
package com.netease.idate.album.video.view;

class AutoClickRunnable implements Runnable {
    final VideoRecordFragment owner;

    AutoClickRunnable(VideoRecordFragment videoRecordFragment) {
        this.owner = videoRecordFragment;
    }

    @Override
    public void run() {
        this.owner.switchCameraButton.performClick();
    }
}
