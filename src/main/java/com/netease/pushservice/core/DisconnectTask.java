/*
 * Runnable that disconnects the owning service's MQTT client if one exists, holding the service's
 * wake lock around the call; the finally block releases the lock even when there was no client or
 * the disconnect threw.
 */
package com.netease.pushservice.core;

import com.netease.pushservice.util.Logger;

class DisconnectTask implements Runnable {

	final NetEasePushMessageService_V1 service;

	DisconnectTask(NetEasePushMessageService_V1 service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			if (this.service.mqttClient != null) {
				this.service.acquireWakeLock();
				this.service.mqttClient.disconnect();
			}
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			Logger.error(NetEasePushMessageService_V1.TAG,
					"disconnect failed --> persistence exception", e);
		}finally {
			this.service.releaseWakeLock();
		}
	}
}
