/*
 * Dialog button callback that only dismisses the clicked dialog; onClick never reads the stored
 * OverlayPermissionChecker.
 */
package com.netease.idate.music.permission;

import android.app.Dialog;
import android.view.View;

import com.netease.engagement.dialog.DialogClickCallback;

class DismissClickListener implements DialogClickCallback {
    final OverlayPermissionChecker permissionChecker;

    DismissClickListener(OverlayPermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
    }

    @Override
    public void onClick(Dialog dialog, View v) {
        dialog.dismiss();
    }
}
