package com.netease.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.util.DeviceInfo;

/**
 * Keeps DeviceInfo's cached network state current when connectivity changes.
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceInfo.refreshNetworkInfo(context);
    }
}
