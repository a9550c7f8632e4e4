/*
 * Relays a lucky card send outcome onto the default EventBus, so listeners need no reference to
 * the task. Data is posted wrapped in SendLuckyCardHolder, and an error as a
 * SendLuckyCardFailEvent carrying the code and message.
 */
package com.netease.idate.net.request;

import android.support.v4.app.Fragment;

import com.netease.idate.model.SendLuckyCardFailEvent;
import com.netease.idate.model.SendLuckyCardHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.SendLuckyCard;

public class SendLuckyCardTask extends LifecycleCallback<SendLuckyCard> {
	public SendLuckyCardTask(Fragment host) {
		super(host);
	}

	public SendLuckyCardTask() {
		super();
	}

	@Override
	protected void onData(int code, String msg, SendLuckyCard result) {
		EventBus.getDefault().post(new SendLuckyCardHolder(result));
	}

	@Override
	protected void onError(int code, String msg) {
		EventBus.getDefault().post(new SendLuckyCardFailEvent(code, msg));
	}
}
