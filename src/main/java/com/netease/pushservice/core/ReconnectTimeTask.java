package com.netease.pushservice.core;

/**
 * Tries to connect again when the reconnect alarm fires.
 */
class ReconnectTimeTask implements Runnable {
    final NetEasePushMessageService_V1 service;

    ReconnectTimeTask(NetEasePushMessageService_V1 service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.tryToConnect();
    }
}
