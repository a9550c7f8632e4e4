/*
 * Deferred remote call queued by processHandler for SERVICE_BIND when no proxy exists yet;
 * ManagerConnection fires it once the bind completes. It then replays the stored type, headers,
 * backup flag (held in sync) and arguments through rpcInvoke, and a RemoteException is only
 * logged.
 */
package com.netease.pushservice.core;

import android.os.RemoteException;

import java.util.Map;

import com.netease.pushservice.event.Event;
import com.netease.pushservice.event.EventListener;
import com.netease.pushservice.event.EventType;
import com.netease.pushservice.util.Logger;

class RpcEventListener3 implements EventListener {
    final PushServiceManager manager;
    final EventType eventType;
    final Map params;
    final boolean sync;
    final String[] args;

    RpcEventListener3(PushServiceManager manager, EventType type, Map params, boolean sync, String[] args) {
        this.manager = manager;
        this.eventType = type;
        this.params = params;
        this.sync = sync;
        this.args = args;
    }

    @Override
    public void onEvent(Event event) {
        try {
            this.manager.rpcInvoke(this.eventType, this.params, this.sync, this.args);
        } catch (RemoteException e) {
            Logger.debug(PushServiceManager.TAG, "rpc invoke failed --> remote exception");
        }

    }
}
