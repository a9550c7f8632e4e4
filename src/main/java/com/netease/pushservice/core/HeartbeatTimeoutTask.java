package com.netease.pushservice.core;

/**
 * Runs when no pong came back in time: the connection counts as lost, and the clients are told.
 */
class HeartbeatTimeoutTask implements Runnable {
    final NetEasePushMessageService_V1 service;

    HeartbeatTimeoutTask(NetEasePushMessageService_V1 service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.doConnectionLostWork();
        this.service.broadcastSystemInfo(MessageType.service_heartbeat_failed, 570);
    }
}
