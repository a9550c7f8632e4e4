/*
 * Extends the base login callback so each outcome is also posted on the default EventBus as a
 * LoginResult, after the base handling runs. Successes post only when info is non-null; errors
 * always post, with null info.
 */
package com.netease.idate.net.request;

import com.netease.idate.model.LoginResult;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.LoginUserInfo;

class LoginCallbackTask extends LoginCallback {
	final ExternalLoginTask owner;

	LoginCallbackTask(ExternalLoginTask owner, String name, String password,String token,
			int type) {
		super(name, password,token, type);
		this.owner = owner;
	}

	@Override
	protected void onData(int code, String msg, LoginUserInfo info) {
		super.onData(code, msg, info);
		if (info != null) {
			EventBus.getDefault().post(new LoginResult(code, msg, info));
		} 
	}
	

	@Override
	protected void onError(int code, String msg) {
		super.onError(code, msg);
		EventBus.getDefault().post(new LoginResult(code, msg, null));
	}    
}
