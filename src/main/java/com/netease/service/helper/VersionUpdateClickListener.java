package com.netease.service.helper;

import android.content.Context;
import android.view.View;

import com.netease.service.protocol.meta.VersionInfo;

/**
 * The Integer view tag selects the action: -1 downloads, -2 dismisses versionDialog, 0 and any
 * other value do nothing.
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
        int action = (Integer) v.getTag();
        switch (action) {
            case -1:
                download(context, info.getDownUrl());
                break;
            case -2:
                DensityUtils.versionDialog.dismiss();
                break;
            case 0:
                break;
        }
    }

    private void download(final Context context, final String url) {
        // A forced update turns off further checking.
        boolean keepChecking = !info.isForceUpdate();
        DensityUtils.downloadVersion(context, url, keepChecking);
    }
}
