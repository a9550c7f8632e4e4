/*
 * Handles the reply to the version check that SettingFragment starts by itself when its activity
 * was opened with the goto_setting_checkversion extra. Both outcomes first close the loading
 * dialog that the fragment opened before sending the request.
 */
package com.netease.idate.setting.view;

import com.netease.date.R;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.VersionInfo;

class AutoVersionCheckCallback extends LifecycleCallback<VersionInfo> {
    AutoVersionCheckCallback(SettingFragment host, android.support.v4.app.Fragment
            fragment) {
        super(fragment);
        this.host = host;
    }

    final SettingFragment host;

    @Override
    protected void onData(int code, String message, VersionInfo data) {
        host.dismissLoadingDialog();
        // A null reply counts as no new version, so the user gets the up-to-date toast instead of
        // nothing.
        if (data == null || !data.isHasNew()) {
            host.showToastResId(R.string.setting_newest_version);
        } else {
            DensityUtils.showUpdateDialog(host.getActivity(), data);
        }
    }

    @Override
    protected void onError(int code, String message) {
        host.dismissLoadingDialog();
        host.showToastText(message);
    }
}
