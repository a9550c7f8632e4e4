/*
 * Keeps the manager's remoteService and needRebind in step with the service binding. On connect it
 * wraps the binder as the proxy, clears needRebind and fires the queued SERVICE_BIND listeners. On
 * disconnect it drops the proxy, sets needRebind so the next deferred request rebinds, and fires
 * the SERVICE_UNBOUND listeners.
 */
package com.netease.pushservice.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.netease.pushservice.event.EventType;
import com.netease.pushservice.util.Logger;
import com.netease.pushservice.util.MessageUtil;

class ManagerConnection implements ServiceConnection {
    final PushServiceManager manager;

    ManagerConnection(PushServiceManager mgr) {
        this.manager = mgr;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.info(PushServiceManager.TAG, "onServiceConnected() --> Service is binded successfully.");
        this.manager.remoteService = MessageServiceStub.asInterface(service);
        this.manager.needRebind = false;
        MessageUtil.processEvent(this.manager.bindHandlers, EventType.SERVICE_BIND);
        // Clearing after dispatch makes each queued listener run for a single bind, so a later
        // reconnect does not replay earlier deferred calls.
        this.manager.bindHandlers.clear();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.info(PushServiceManager.TAG, "onServiceDisconnected() --> Service is disconnect.");
        this.manager.remoteService = null;
        this.manager.needRebind = true;
        MessageUtil.processEvent(this.manager.unbindHandlers, EventType.SERVICE_UNBOUND);
        this.manager.unbindHandlers.clear();
    }
}
