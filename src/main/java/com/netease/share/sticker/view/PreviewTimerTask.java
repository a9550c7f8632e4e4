/*
 * Timer task that shows the controller's current preview toast again on each tick, and does
 * nothing when there is no toast.
 */
package com.netease.share.sticker.view;

import java.util.TimerTask;

class PreviewTimerTask extends TimerTask {
    final GridPreviewController owner;
    PreviewTimerTask(GridPreviewController owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if (owner.previewToast != null) {
            owner.previewToast.show();
        }
    }
}
