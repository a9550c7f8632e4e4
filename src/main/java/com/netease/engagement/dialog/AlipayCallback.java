/*
 * Network callback for Alipay order creation that turns the server reply into EventBus events.
 * Valid data is wrapped in an AlipayHolder and posted, and an error is posted as a CodeTextC
 * carrying its code and message.
 */
package com.netease.engagement.dialog;

import com.netease.idate.net.request.CheckedCallback;
import com.netease.idate.model.AlipayHolder;
import com.netease.idate.model.CodeTextC;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.AlipayBean;

final class AlipayCallback extends CheckedCallback<AlipayBean> {

	@Override
	protected void onValidData(int code, String message, AlipayBean object) {
		AlipayBean alipayBean = object;
		postAlipayResult(code, message, alipayBean);
	}

	/**
	 * code and message are not forwarded; subscribers receive only the bean.
	 */
	protected void postAlipayResult(int code, String message, AlipayBean alipayBean) {
		AlipayHolder alipayHolder = new AlipayHolder(alipayBean);
		EventBus.getDefault().post(alipayHolder);
	}

	@Override
	protected void onError(int code, String message) {
		EventBus.getDefault().post(new CodeTextC(code, message));
	}

}
