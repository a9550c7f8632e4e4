/*
 * Acts on clicks in the version dialog, either starting the download of the offered version or
 * closing the dialog.
 */
package com.netease.service.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.netease.service.protocol.meta.VersionInfo;

/**
 * The Integer view tag selects the action: BUTTON_POSITIVE downloads, BUTTON_NEGATIVE dismisses
 * versionDialog, 0 and any other value do nothing.
 */
final class VersionUpdateClickListener implements View.OnClickListener {

    final Context context;
    final VersionInfo info;

    VersionUpdateClickListener(final Context context, final VersionInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void onClick(final View v) {
        // A missing tag throws NullPointerException when unboxed.
        int action = (Integer) v.getTag();
        switch (action) {
            case DialogInterface.BUTTON_POSITIVE:
                // The positive branch leaves versionDialog open; only the negative branch
                // dismisses it here.
                download(context, info.getDownUrl());
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                DensityUtils.versionDialog.dismiss();
                break;
            case 0:
                break;
        }
    }

    private void download(final Context context, final String url) {
        // keepChecking is the inverse of the force flag. A forced update passes false to
        // downloadVersion, and an optional one passes true.
        boolean keepChecking = !info.isForceUpdate();
        DensityUtils.downloadVersion(context, url, keepChecking);
    }
}
