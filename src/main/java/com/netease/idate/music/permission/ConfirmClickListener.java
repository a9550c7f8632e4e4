package com.netease.idate.music.permission;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.netease.engagement.dialog.DialogClickCallback;

/**
 * Confirm handler for the overlay dialog: it closes the dialog and opens this app's settings page,
 * where the floating window permission is granted.
 */
class ConfirmClickListener implements DialogClickCallback {
    final OverlayPermissionChecker permissionChecker;

    ConfirmClickListener(OverlayPermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
    }

    @Override
    public void onClick(Dialog dialog, View v) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + permissionChecker.context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        permissionChecker.context.startActivity(intent);
    }
}
