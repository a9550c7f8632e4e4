/*
 * When the dialog closes, hides the cover view on the host screen. The controller's host must be a
 * HomeFragment, or the cast throws ClassCastException.
 */
package com.netease.idate.d.yixinadd;

import android.content.DialogInterface;

import com.netease.idate.home.view.HomeFragment;

class DismissRefreshListener implements DialogInterface.OnDismissListener {
    final FateDialogController dialog;

    DismissRefreshListener(FateDialogController dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ((HomeFragment) dialog.host).hideCoverView();
    }
}
