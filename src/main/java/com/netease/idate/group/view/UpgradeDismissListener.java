/*
 * Drops ActivityUpgradeChatGroup's payDialog reference once that dialog is dismissed, whichever
 * way it closes.
 */
package com.netease.idate.group.view;

import android.content.DialogInterface;

class UpgradeDismissListener implements DialogInterface.OnDismissListener {
    private final ActivityUpgradeChatGroup outer;

    UpgradeDismissListener(ActivityUpgradeChatGroup outer) {
        this.outer = outer;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        outer.payDialog = null;

    }
}
