/*
 * When the timer fires, dismisses the dialog and cancels its timer so that no later runs occur.
 * Each step is skipped if its reference is null.
 */
package com.netease.service.helper;

import android.app.Dialog;

import java.util.Timer;
import java.util.TimerTask;

final class DismissTimerTask extends TimerTask {

    final Dialog dialog;
    final Timer timer;

    DismissTimerTask(final Dialog dialog, final Timer timer) {
        this.dialog = dialog;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (timer != null) {
            timer.cancel();
        }
    }
}
