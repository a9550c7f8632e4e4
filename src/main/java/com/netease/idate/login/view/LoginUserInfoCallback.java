/*
 * Login callback used by the Facebook token flow. After the superclass runs, it posts a
 * LoginResult on the default EventBus. Data posts its code, message and user info. An error posts
 * its code and message with null user info.
 */
package com.netease.idate.login.view;

import com.netease.idate.model.LoginResult;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.net.request.LoginCallback;
import com.netease.service.protocol.meta.LoginUserInfo;

class LoginUserInfoCallback extends LoginCallback {
	final FacebookTokenCallback tokenCallback;
	
	LoginUserInfoCallback(FacebookTokenCallback tokenCallback, String userName, String pwd, String authToken,
			int loginType) {
		super(userName, pwd, authToken, loginType);
		this.tokenCallback = tokenCallback;
	}
	
	@Override
	protected void onData(int resCode, String resMsg,
			LoginUserInfo userInfo) {
		super.onData(resCode, resMsg, userInfo);
		// Data with null user info posts nothing, so subscribers receive only results that carry
		// info, or errors.
		if (userInfo != null) {
			EventBus.getDefault().post(
					new LoginResult(resCode, resMsg, userInfo));
		}
	}

	@Override
	protected void onError(int errCode, String errMsg) {
		super.onError(errCode, errMsg);
		EventBus.getDefault().post(new LoginResult(errCode, errMsg, null));
	}

}
