/*
 * Handles the result of the close-pair request from the lucky pair card screen. Success dismisses
 * loading and closes the screen, while failure dismisses loading and toasts the message.
 */
package com.netease.idate.chat.view;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;

class UseSkillCardCallback extends LifecycleCallback<Object> {
	final PairCardClickListener listener;

	UseSkillCardCallback(PairCardClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onData(int code, String msg, Object data) {
		listener.card.dismissLoadingDialog();
		listener.card.finish();
	}

	@Override
	protected void onError(int code, String message) {
		listener.card.dismissLoadingDialog();
		ToastUtil.showToast(listener.card, message);
	}
}
