package com.netease.pushservice.core;

/**
 * Sends the heart beat when its alarm fires.
 */
class HeartbeatTask implements Runnable {
    final NetEasePushMessageService_V1 service;

    HeartbeatTask(NetEasePushMessageService_V1 service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.sendHeartBeat();
    }
}
