/*
 * Credential save task for the login page. On success with saved credentials, it posts the auth
 * token as an IdTextInfo and then starts mobile binding with the exchange app id. An error posts
 * an empty token with its code and message. onFinish dismisses the loading dialog.
 */
package com.netease.idate.login.view;

import com.netease.idate.model.IdTextInfo;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.net.request.CredentialSaveTask;
import com.netease.service.config.AppSettings;

class PostLoginCallback extends CredentialSaveTask {
	final LoginPage loginPage;

	PostLoginCallback(LoginPage loginPage, android.support.v4.app.Fragment fragment) {
		super(fragment);
		this.loginPage = loginPage;
	}

	@Override
	protected void onSuccess(int resCode, String resMsg, String authToken) {
		super.onSuccess(resCode, resMsg, authToken);
		// If isSaved is false, nothing is posted and binding is not started.
		if (this.isSaved()) {
			EventBus.getDefault().post(new IdTextInfo(authToken, resCode, resMsg));
			// Binding starts only after the event is posted, and it uses the page's
			// bindMobileCallback for its reply.
			loginPage.bindMobile(AppSettings.getExchangeAppId(loginPage.getActivity()),
					loginPage.bindMobileCallback);
		}
	}

	@Override
	protected void onError(int errCode, String errMsg) {
		EventBus.getDefault().post(new IdTextInfo("", errCode, errMsg));
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		loginPage.dismissLoadingDialog();
	}

}
