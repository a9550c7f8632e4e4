/*
 * Clears the keyboard's dialog reference when the confirm dialog is dismissed, so the dialog ==
 * null check in GiftSendClickListener lets a later one open.
 */
package com.netease.idate.gift.view;

import android.content.DialogInterface;

class SendDialogDismissListener implements DialogInterface.OnDismissListener {
    final GiftSendClickListener parent;

    SendDialogDismissListener(GiftSendClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dlg) {
        parent.keyboard.dialog = null;
    }
}
