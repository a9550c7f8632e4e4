/*
 * Stand-in for the Getui push SDK's PushService (not served by a registry): the service that an
 * app subclasses and declares so that the SDK can run in it. Here it only keeps itself running.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
