/*
 * Starts the push service each time this receiver fires by sending an explicit service intent with
 * the fixed message-service action. The target package is the one MessageUtil.getPackageName
 * returns, or this app's own package when that returns null. A SecurityException from startService
 * is logged and swallowed, so the receiver never throws from that call.
 */
package com.netease.pushservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.pushservice.util.Logger;
import com.netease.pushservice.util.MessageUtil;

public class PushServiceBootReceiver extends BroadcastReceiver {

    private static final String logTag = Logger.getTag(PushServiceBootReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(logTag, "onReceive()...");
        Intent serviceIntent = new Intent();
        serviceIntent.setAction("netease.pomelo.push.dl.new.messageservice_V1");
        // The package lookup is called twice, once for the null check and once for the value.
        if (MessageUtil.getPackageName(context) != null) {
            serviceIntent.setPackage(MessageUtil.getPackageName(context));
        } else {
            serviceIntent.setPackage(context.getPackageName());
        }
        try {
            context.startService(serviceIntent);
        } catch (SecurityException se) {
            Logger.error(logTag, "start service error because of security Exception.");
        }
    }

}
