package com.netease.service.media;

import android.text.TextUtils;

import com.netease.common.http.request.StreamRequest;
import com.netease.service.app.AppContext;
import com.netease.service.config.AppSettings;

public abstract class LoginCheckTask extends StreamRequest {

	/**
	 * @param action
	 *            请求标识
	 */
	public LoginCheckTask(int action) {
		super(action);
	}

	@Override
	public void execute() {
		AppContext context = AppContext.getInstance();
		String token  = AppSettings.getToken(context);
		String key = AppSettings.getKey(context);
		// Both token and key must be non-empty. If either is missing, only onCredentialsMissing
		// runs.
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(key)) {
			onCredentialsMissing();
		} else {
			onCredentialsReady();
		}
	}

	abstract void onCredentialsReady();

	abstract void onCredentialsMissing();

}
