/*
 * Clears the PocketDialog's showing flag whenever the dialog is dismissed, for any reason;
 * GainPocketCallback.isAlive then reports it.
 */
package com.netease.engagement.dialog;

import android.content.DialogInterface;

class PocketDismissListener implements DialogInterface.OnDismissListener {
    final PocketDialog owner;

    PocketDismissListener(PocketDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.showing = false;
    }
}
