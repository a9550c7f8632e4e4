/*
 * Builds a reconnect message and hands it to the push service. The install domain comes from this
 * app's NETEASE_DOMAIN manifest meta-data. The method collects every per-domain timestamp and
 * signature kept in the NetEasePushService preferences, which PushServiceSystemReceiver maintains.
 * It adds the last broadcast and attachment timestamps plus the device brand and model, serializes
 * everything with MessageUtil.transformJSONData, and starts the service with an action suffixed by
 * the service version.
 */
package com.netease.pushservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.netease.pushservice.util.DeviceInfo;
import com.netease.pushservice.util.Logger;
import com.netease.pushservice.util.MessageUtil;
import com.netease.pushservice.core.MessageType;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This receiver is used to receive reconnect push service broadcast.
 */
public class PushServiceReconnectReceiver extends BroadcastReceiver {

    private static final String logTag = Logger
            .getTag(PushServiceReconnectReceiver.class);
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(logTag, "onReceive()...");
        try {

            SharedPreferences sp = context.getSharedPreferences(
                    "NetEasePushService", Context.MODE_PRIVATE);
            int svcVersion = MessageUtil.getServiceVersion(context);
            String installDomain = "";

            // If the app declares no meta-data, metaData is null and the resulting exception is
            // caught here, leaving installDomain as an empty string.
            try{
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                for (String key : applicationInfo.metaData.keySet()) {
                    if (key.equals("NETEASE_DOMAIN")) {
                        installDomain = (String) applicationInfo.metaData.get(key);
                    }
                }
            }catch (Exception e){
                Logger.error(logTag, "failed to find package name --> namenotfound exception", e);
            }

            Intent si = new Intent();
            Map<String, ?> m = sp.getAll();
            Set<String> s = m.keySet();
            Iterator<String> iter = s.iterator();
            String tmp = "";
            // Only keys carrying the timestamp prefix are used. Each contributes
            // domain:timestamp:signature followed by a semicolon, with an empty signature when
            // none is stored. For example, key prefix+d1 with value "42" and signature "s" gives
            // "d1:42:s;".
            while (iter.hasNext()) {
                String key = iter.next();
                if (!key.startsWith("com.netase.pomelo.timestamp_G7"))
                    continue;
                String domain = key.replaceFirst(
                        "com.netase.pomelo.timestamp_G7", "");
                // The cast assumes the preference was stored as a String. Any other type throws,
                // and the outer catch logs it.
                tmp += domain + ":" + (String) m.get(key) + ":"
                        + sp.getString("com.netase.pomelo.signature_G7" + domain, "")
                        + ";";
            }
            // Drops the trailing separator, so "d1:42:s;d2:7:t;" becomes "d1:42:s;d2:7:t". An
            // empty string stays empty.
            tmp = tmp.equals("") ? tmp : tmp.substring(0, tmp.length() - 1);

            String brand = DeviceInfo.getBrand(context);
            String model = DeviceInfo.getModel(context);

            // Each timestamp field is sent as installDomain:timestamp, with "0" when nothing has
            // been recorded yet.
            String reconnect = MessageUtil.transformJSONData(
                    MessageType.reconnect2, null, null,
                    MessageUtil.generateUUID(context),
                    installDomain
                            + ":"
                            + sp.getString("LAST_RECEIVED_MESSAGE_TIMESTAMP",
                                    "0"),
                    installDomain
                            + ":"
                            + sp.getString("LAST_ATTACHMENT_MESSAGE_TIMESTAMP",
                                    "0"), tmp, brand, model);

            si.putExtra("pomelo_reconnect_message", reconnect);
            si.putExtra("pomelo_reconnect_domain", installDomain);
            // The action suffix follows the service version, so version 2 targets the _V2 action,
            // unlike the fixed _V1 action used by the other receivers.
            si.setAction("netease.pomelo.push.dl.new.messageservice_V" + svcVersion);
            if (MessageUtil.getPackageName(context) != null) {
                si.setPackage(MessageUtil.getPackageName(context));
            } else {
                si.setPackage(context.getPackageName());
            }
            try {
                context.startService(si);
            } catch (Exception e) {
                Logger.error(logTag, "failed to start push service.", e);
            }

        } catch (Throwable t) {
            Logger.error(logTag, "error occurs.", t);
        }
    }
}
