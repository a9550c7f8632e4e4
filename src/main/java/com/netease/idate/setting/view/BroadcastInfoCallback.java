/*
 * Hands the broadcast setting from the server to CommonFragmentEighth, or shows the error message
 * as a toast.
 */
package com.netease.idate.setting.view;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.BroadcastInfo;

class BroadcastInfoCallback extends LifecycleCallback<BroadcastInfo> {
    final CommonFragmentEighth owner;

    BroadcastInfoCallback(CommonFragmentEighth owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    protected void onData(int code, String message, BroadcastInfo data) {
        // A null body becomes an empty BroadcastInfo, so showSetting never receives null.
        owner.showSetting(data != null ? data : new BroadcastInfo());
    }

    @Override
    protected void onError(int code, String message) {
        owner.showToastText(message);
    }
}
