/*
 * Dismiss listener that keeps a reference to the controller but takes no action when the dialog
 * closes.
 */
package com.netease.idate.d.yixinadd;

import android.content.DialogInterface;

class DismissNoopListener implements DialogInterface.OnDismissListener {
    final FateDialogController dialog;

    DismissNoopListener(FateDialogController dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
