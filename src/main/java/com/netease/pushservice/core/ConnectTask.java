/*
 * Runnable that, when run, passes the intent and start id captured at construction to the owning
 * service's start method, and does nothing else.
 */
package com.netease.pushservice.core;

import android.content.Intent;

import com.netease.pushservice.util.Logger;

class ConnectTask implements Runnable {

	final NetEasePushMessageService_V1 service;
	final Intent intent;
	final int startId;

	ConnectTask(NetEasePushMessageService_V1 service, Intent intent, int startId) {
		this.service = service;
		this.intent = intent;
		this.startId = startId;
	}

	@Override
	public void run() {
		Logger.info(NetEasePushMessageService_V1.TAG, "start to connect the server.");
		this.service.start(this.intent, this.startId);
	}
}
