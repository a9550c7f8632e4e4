/*
 * Network callback for WeChat Pay order creation. Valid data is set on a new WXPayHolder and
 * posted to the default EventBus, and an error is posted as an ErrorText carrying its code and
 * message.
 */
package com.netease.engagement.dialog;

import com.netease.idate.net.request.CheckedCallback;
import com.netease.idate.model.ErrorText;
import com.netease.idate.model.WXPayHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.WXPay;

final class WxPayCallback extends CheckedCallback<WXPay> {

	@Override
	protected void onValidData(int code, String message, WXPay object) {
		WXPay wxPay = object;
		postWxPayResult(code, message, wxPay);
	}

	/**
	 * Only the order reaches subscribers; code and message are dropped here.
	 */
	protected void postWxPayResult(int code, String message, WXPay wxPay) {
		WXPayHolder wxPayHolder = new WXPayHolder();
		wxPayHolder.setWxPay(wxPay);
		EventBus.getDefault().post(wxPayHolder);
	}

	@Override
	protected void onError(int code, String message) {
		ErrorText errorText = new ErrorText(code, message);
		EventBus.getDefault().post(errorText);
	}

}
