/*
 * Reacts to connectivity broadcasts for the push service. When the network is down it runs the
 * service's connection-lost work and broadcasts a disconnect notice. When the network is up but
 * the service is not connected, it sets the shared static heartbeat interval from the network type
 * and starts one reconnect thread. The service's reconnecting flag stops overlapping broadcasts
 * from starting several threads.
 */
package com.netease.pushservice.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.pushservice.util.Logger;

class NetworkChangeReceiver extends BroadcastReceiver {
    final String tag = Logger.getTag(NetworkChangeReceiver.class);
    final NetEasePushMessageService_V1 service;

    NetworkChangeReceiver(NetEasePushMessageService_V1 service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(this.tag, "NetworkConnectionIntentReceiver onReceive()...");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Read before the checks but used only in the reconnect branch, to pick the heartbeat
        // interval.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (!this.service.isNetworkOpened()) {
            this.service.doConnectionLostWork();
            Logger.info(this.tag, "network is not available now, service will wait.");
            this.service.broadcastSystemInfo(MessageType.service_disconnect, 500);
        } else if (this.service.isNetworkOpened() && !this.service.isConnected()) {
            Logger.debug(this.tag, "network is ok and try to connect to the server.");

            if (info != null && info.isConnected()) {
                // type 1 is wifi
                if (info.getType() == 1) {
                    // Wi-Fi gets 120000 ms (two minutes) between heartbeats and any other
                    // connected type 60000 ms (one minute); the field is static, so the value
                    // applies service-wide.
                    NetEasePushMessageService_V1.heartbeatInterval = 120000L;
                    Logger.debug(this.tag, "wifi network is connected and set heart beat is " + NetEasePushMessageService_V1.heartbeatInterval + "ms");
                } else {
                    NetEasePushMessageService_V1.heartbeatInterval = 60000L;
                    Logger.debug(this.tag, "mobile network is connected and set heart beat is " + NetEasePushMessageService_V1.heartbeatInterval + "ms");
                }
            }

            if (!this.service.reconnecting) {
                Logger.debug(this.tag, "network is changed and try to connect");
                // Set before the thread starts, so a second broadcast arriving meanwhile skips
                // this block; nothing in this class sets it back to false.
                this.service.reconnecting = true;
                (new Thread(new ReconnectTask(this))).start();
            }
        }

    }
}
