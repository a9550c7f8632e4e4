/*
 * Records push bookkeeping from broadcasts carrying topic and message extras in the
 * NetEasePushService preferences. For broadcast and attachment topics the stored timestamp only
 * moves forward. The specify topic stores a per-domain timestamp, and cancel_bindack removes a
 * domain's signature and timestamp. PushServiceReconnectReceiver reads these values back to build
 * its reconnect message.
 */
package com.netease.pushservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.netease.pushservice.util.Logger;
import com.netease.pushservice.core.MessageType;

/**
 * This receiver is used to receive system broadcast from push service.
 */
public class PushServiceSystemReceiver extends BroadcastReceiver {

    private static final String logTag = Logger
            .getTag(PushServiceSystemReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(logTag, "onReceive()...");
        if (intent != null) {

            try {
                SharedPreferences sp = context.getSharedPreferences(
                        "NetEasePushService", Context.MODE_PRIVATE);
                SharedPreferences.Editor spe = sp.edit();
                String topic = "";
                String message = "";

                try {
                    topic = intent.getStringExtra("topic");
                    message = intent.getStringExtra("message");

                    // A missing topic ends handling before valueOf, which would otherwise throw.
                    if (topic == null)
                        return;
                } catch (RuntimeException re) {
                    Logger.error(logTag, "getStringExtra error...", re);
                    return;
                }

                // A topic that names no MessageType constant makes valueOf throw
                // IllegalArgumentException, which the outer catch logs.
                MessageType type = MessageType.valueOf(topic);
                switch (type) {
                case broadcast: {
                    // The message must be a decimal long, otherwise NumberFormatException is
                    // caught below. For example, with "100" stored, "150" replaces it, while "90"
                    // or "100" leaves it unchanged.
                    long ts = Long.parseLong(message);
                    long lts = Long
                            .parseLong(sp.getString(
                                    "LAST_RECEIVED_MESSAGE_TIMESTAMP", "0"));
                    if (ts > lts) {
                        spe.putString("LAST_RECEIVED_MESSAGE_TIMESTAMP",
                                message);
                        spe.commit();
                    }
                    break;
                }
                case attachment: {
                    // This uses the same rule as broadcast but with its own attachment key, so the
                    // two timestamps advance independently.
                    long ts = Long.parseLong(message);
                    long lts = Long
                            .parseLong(sp.getString("LAST_ATTACHMENT_MESSAGE_TIMESTAMP",
                                    "0"));
                    if (ts > lts) {
                        spe.putString("LAST_ATTACHMENT_MESSAGE_TIMESTAMP",
                                message);
                        spe.commit();
                    }
                    break;
                }
                case specify: {
                    // The message has the form domain/timestamp, so "d1/42" stores "42" under the
                    // timestamp key for d1. A message without "/" throws on index 1 and is logged,
                    // and any segments after the second are ignored.
                    String pp = message.split("/")[0];
                    String ts = message.split("/")[1];
                    spe.putString("com.netase.pomelo.timestamp_G7" + pp, ts);
                    spe.commit();
                    break;
                }
                case cancel_bindack: {
                    // Removing both keys removes the domain from the list
                    // PushServiceReconnectReceiver assembles.
                    spe.remove("com.netase.pomelo.signature_G7" + message);
                    spe.remove("com.netase.pomelo.timestamp_G7" + message);
                    spe.commit();
                    break;
                }
                default:
                    break;
                }

            } catch (Throwable t) {
                Logger.error(logTag, "error occurs.", t);
            }

        }
    }
}
