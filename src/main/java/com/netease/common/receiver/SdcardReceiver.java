package com.netease.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.util.DeviceInfo;

/**
 * Keeps DeviceInfo's cached sdcard mount state current when storage is mounted or removed.
 */
public class SdcardReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceInfo.refreshSdcardState();
    }
}
