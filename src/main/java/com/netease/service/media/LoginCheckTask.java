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
		// The app id and key that the account server gave (initMobApp, stored by CredentialSaveTask).
		String id = AppSettings.getAppId(context);
		String key = AppSettings.getKey(context);
		// Both id and key must be non-empty. If either is missing, only onCredentialsMissing
		// runs.
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key)) {
			onCredentialsMissing();
		} else {
			onCredentialsReady();
		}
	}

	abstract void onCredentialsReady();

	abstract void onCredentialsMissing();

}
