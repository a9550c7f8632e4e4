/*
 * External login task that, after the superclass handles the response, copies a non-empty user
 * name from the token info onto the manager. On error it dismisses the loading dialog of the
 * manager's fragment. The location helper goes to the superclass unchanged.
 */
package com.netease.idate.login.view;

import android.text.TextUtils;

import com.netease.idate.net.request.ExternalLoginTask;
import com.netease.service.helper.BaiduLocationHelper;
import com.netease.service.protocol.meta.ExternalTokenInfo;

class ExternalTokenCallback extends ExternalLoginTask {
	final ExternalLoginManager manager;

	ExternalTokenCallback(ExternalLoginManager manager, BaiduLocationHelper locationChecker) {
		super(locationChecker);
		this.manager = manager;
	}

	@Override
	protected void onData(int resCode, String resMsg, String authToken) {
		super.onData(resCode, resMsg, authToken);
		ExternalTokenInfo tokenInfo = this.getTokenInfo();
		// A missing token info or an empty user name leaves manager.userName as it was, so an
		// earlier value is not overwritten with a blank.
		if (tokenInfo != null
				&& !TextUtils.isEmpty(tokenInfo.getUserName())) {
			manager.userName = tokenInfo.getUserName();
		}
	}

	@Override
	protected void onError(int errCode, String errMsg) {
		super.onError(errCode, errMsg);
		manager.fragment.dismissLoadingDialog();
	}
	
	
}
