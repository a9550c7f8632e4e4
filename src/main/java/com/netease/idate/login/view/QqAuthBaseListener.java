/*
 * Base QQ UI listener that casts each completed response to JSONObject and passes it to
 * onJsonComplete, a hook that subclasses override. Errors show the SDK's message as a toast on the
 * manager's fragment.
 */
package com.netease.idate.login.view;

import com.netease.framework.widget.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqAuthBaseListener implements IUiListener {
	final ExternalLoginManager loginManager;

	QqAuthBaseListener(ExternalLoginManager loginManager) {
		this.loginManager = loginManager;
	}

	@Override
	public void onComplete(Object response) {
		// A response that is not a JSONObject makes this cast throw ClassCastException; a null
		// response is passed on as null.
		JSONObject jsonObject = (JSONObject) response;
		onJsonComplete(jsonObject);
	}
	
	/**
	 * Default hook with an empty body, so a plain instance does nothing on completion.
	 */
	protected void onJsonComplete(JSONObject jsonObject) {
		
	}

	@Override
	public void onError(UiError uiError) {
		// Shows uiError.errorMessage as a toast. Cancel does nothing.
		ToastUtil.showToast(loginManager.fragment, uiError.errorMessage);
	}

	@Override
	public void onCancel() {
	}

}
