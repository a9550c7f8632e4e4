/*
 * Login callback tied to the login page. After the superclass handles a result, a non-null user
 * info dismisses the loading dialog, shows the success toast and passes the portrait status to the
 * page. An error dismisses the dialog, then chooses a toast or a page handler from the server
 * code, and always finishes the activity.
 */
package com.netease.idate.login.view;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.net.request.LoginCallback;
import com.netease.service.protocol.meta.LoginUserInfo;

class LoginResponseCallback extends LoginCallback {
	final LoginPage loginPage;

	LoginResponseCallback(LoginPage loginPage, android.support.v4.app.Fragment fragment, String userName,
			String pwd, String authToken, int loginType) {
		super(fragment, userName, pwd, authToken, loginType);
		this.loginPage = loginPage;
	}

	@Override
	protected void onLoginResult(int resCode, String resMsg,
			LoginUserInfo userInfo) {
		super.onLoginResult(resCode, resMsg, userInfo);
		// Only a non-null user info reaches the page here; getUserInfo() on it must also be
		// non-null to read portraitStatus.
		if (userInfo != null) {
			loginPage.dismissLoadingDialog();
			loginPage.showToastResId(R.string.reg_tip_login_success);
			loginPage.handlePortraitStatus(userInfo.getUserInfo().portraitStatus);
		}
	}

	@Override
	protected void onError(int errCode, String errMsg) {
		super.onError(errCode, errMsg);
		loginPage.dismissLoadingDialog();
		// server status codes of the login request
		switch (errCode) {
		// 502 shows a fixed string resource. 507 and the default both show the server's own
		// message. 511 and 517 hand off to the page's account handlers.
		case 502:
			loginPage.showToastResId(R.string.reg_tip_no_register_error);
			break;
		case 507:
			loginPage.showToastText(errMsg);
			break;
		case 511:
			loginPage.handleAccountError(EngagementApp.getInstance().getAppStateTracker());
			break;
		case 517:
			loginPage.handleAccountLocked();
			break;
		default:
			loginPage.showToastText(errMsg);
			break;
		}
		// finish comes after the switch, so for every error code the chosen toast or handler is
		// called first.
		loginPage.getActivity().finish();
	}

}
