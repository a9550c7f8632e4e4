/*
 * Weixin token task that forwards its outcome to the external login manager as a WXinTokenHolder:
 * data carries the token info, and an error carries its code and message with a null token.
 */
package com.netease.idate.login.view;

import com.netease.idate.model.WXinTokenHolder;
import com.netease.idate.net.request.WeixinTokenTask;

class ExternalLoginCallback extends WeixinTokenTask {
	final ExternalLoginManager manager;

	ExternalLoginCallback(ExternalLoginManager manager) {
		this.manager = manager;
	}

	@Override
	protected void onData(int resCode, String resMsg, String authToken) {
		super.onData(resCode, resMsg, authToken);
		// If getTokenInfo returns null, no holder is posted, so the manager hears about data only
		// when it includes a token.
		if (this.getTokenInfo() != null) {
			manager.postWeixinToken(new WXinTokenHolder(resCode,
					resMsg, getTokenInfo()));
		}
	}

	@Override
	protected void onError(int errCode, String errMsg) {
		super.onError(errCode, errMsg);
		manager.postWeixinToken(new WXinTokenHolder(errCode, errMsg, null));
	}
}
