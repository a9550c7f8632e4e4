/*
 * Sets the controller's shared static sInitialized flag to true when the runnable is run.
 */
package com.netease.idate.d.yixinadd;

class ResetFlagRunnable implements Runnable {
    final FateDialogController dialog;

    ResetFlagRunnable(FateDialogController dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        FateDialogController.sInitialized = true;
    }
}
