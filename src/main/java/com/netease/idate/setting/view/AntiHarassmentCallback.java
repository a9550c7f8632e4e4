/*
 * Passes the anti-harassment settings from the server to CommonFragmentSecond, or shows the error
 * message as a toast.
 */
package com.netease.idate.setting.view;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.AntiHarassmentInfo;

class AntiHarassmentCallback extends LifecycleCallback<AntiHarassmentInfo> {
    final CommonFragmentSecond owner;

    AntiHarassmentCallback(CommonFragmentSecond owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    protected void onData(int code, String message, AntiHarassmentInfo data) {
        // A null body is shown as an empty AntiHarassmentInfo, so showSetting always gets an
        // object.
        owner.showSetting(data != null ? data : new AntiHarassmentInfo());
    }

    @Override
    protected void onError(int code, String message) {
        owner.showToastText(message);
    }
}
