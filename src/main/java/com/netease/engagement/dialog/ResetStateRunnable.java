/*
 * Runnable that clears the controller's delayPosting flag and then shows the next queued popup.
 */
package com.netease.engagement.dialog;

class ResetStateRunnable implements Runnable {
    final ChatDialogController outer;

    ResetStateRunnable(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public void run() {
        outer.delayPosting = false;
        outer.showNextPopup();
    }
}
