/*
 * Runs the service's tryToConnect on the thread NetworkChangeReceiver starts, so the connection
 * attempt happens off the broadcast callback.
 */
package com.netease.pushservice.core;

import com.netease.pushservice.util.Logger;

class ReconnectTask implements Runnable {
    final NetworkChangeReceiver receiver;

    ReconnectTask(NetworkChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Logger.info(this.receiver.tag, "try to connect.");
        this.receiver.service.tryToConnect();
    }
}
