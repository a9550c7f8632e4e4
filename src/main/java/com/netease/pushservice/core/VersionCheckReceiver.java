/*
 * Shuts the push service down when MessageUtil reports a higher-version service on the device. It
 * stops the service, calls its onDestroy directly, and then sets restartPending on the service.
 */
package com.netease.pushservice.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.pushservice.util.Logger;
import com.netease.pushservice.util.MessageUtil;

class VersionCheckReceiver extends BroadcastReceiver {
    private final String tag = Logger.getTag(VersionCheckReceiver.class);
    final NetEasePushMessageService_V1 service;

    VersionCheckReceiver(NetEasePushMessageService_V1 service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(this.tag, "ServiceStartReceiver onReceive()...");
        if (MessageUtil.hasLargerVersionService(context)) {
            Logger.debug(this.tag, "there is larger version service in device then stop self");
            this.service.stopSelf();
            // onDestroy is called by hand right after stopSelf, so the service's teardown runs
            // within this callback.
            this.service.onDestroy();
            this.service.restartPending = true;
        }

    }
}
