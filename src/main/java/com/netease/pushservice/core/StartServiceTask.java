/*
 * Background task from startService that starts version 1 of the push message service in the
 * caller's own package, passing the manager's static log level as an extra. Security and other
 * exceptions from startService are caught and logged. The SERVICE_CONNECT bind listener queued by
 * startService then gets no event from this start.
 */
package com.netease.pushservice.core;

import android.content.Context;
import android.content.Intent;

import com.netease.pushservice.util.Logger;

class StartServiceTask implements Runnable {
    final PushServiceManager manager;
    final Context context;

    StartServiceTask(PushServiceManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        Logger.debug(PushServiceManager.TAG, "startService() --> Start a push message service.");
        Intent i = new Intent();
        i.setAction("netease.pomelo.push.dl.new.messageservice_V1");
        i.setPackage(this.context.getPackageName());
        i.putExtra("logLevel", PushServiceManager.logLevel);

        try {
            this.context.startService(i);
        } catch (SecurityException e) {
            Logger.error(PushServiceManager.TAG, "start service error because of security Exception.");
        } catch (Exception e) {
            // other failures to start the service are logged
            Logger.error(PushServiceManager.TAG, "start service error: " + e);
        }

    }
}
