/*
 * Listener that binds the push message service through the manager, using the context it was
 * created with. addBindServiceListener registers it for SERVICE_CONNECT when startService launches
 * a new service, so the bind happens only after that service reports it is up.
 */
package com.netease.pushservice.core;

import android.content.Context;

import com.netease.pushservice.event.Event;
import com.netease.pushservice.event.EventListener;
import com.netease.pushservice.util.Logger;

class BindServiceListener implements EventListener {
    final PushServiceManager manager;
    final Context context;

    BindServiceListener(PushServiceManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onEvent(Event event) {
        Logger.info(PushServiceManager.TAG, "processEvent() --> Bind a push message service.");
        this.manager.bindService(this.context);
    }
}
