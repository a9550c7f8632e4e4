/*
 * Weibo auth listener. The token parsed from the returned bundle is kept on the manager. When its
 * session is valid, the uid, token and expiry time are saved to AppSettings before the login
 * request starts. An invalid session, a cancel and an exception each only show a toast.
 */
package com.netease.idate.login.view;

import com.netease.service.protocol.ProtocolConfig;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.service.config.AppSettings;
import com.netease.util.CryptoUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboLoginListener implements WeiboAuthListener {
	final ExternalLoginManager manager;

	WeiboLoginListener(ExternalLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onComplete(Bundle values) {
		manager.weiboToken = Oauth2AccessToken
				.parseAccessToken(values);
		// The parsed token stays on the manager even when its session is invalid.
		if (manager.weiboToken.isSessionValid()) {
			// The settings are written before either login path starts, so they are in place when
			// it runs.
			AppSettings.setWeiboUid(manager.fragment,
					manager.weiboToken.getUid());
			AppSettings.setWeiboToken(manager.fragment,
					manager.weiboToken.getToken());
			AppSettings.setWeiboExpiresTime(manager.fragment,
					manager.weiboToken.getExpiresTime());
			// Same choice as for QQ. Without an exchange app id, initMobApp is used; otherwise
			// the encrypted exchange uses target=3.
			if(TextUtils.isEmpty(AppSettings.getExchangeAppId(manager.fragment))){
				IdateApi.getInstance().initMobApp(manager.callback);
			} else {
				// exchange the Weibo token for a login token
				String url = null;
			    try {
					// Only the params value is encrypted; the exchange app id goes into the query
					// as plain text.
					url = ProtocolConfig.BASE_URL + "outerLogin/oauth2/exchageMobLoginToken.do?"
							+ "id="+AppSettings.getExchangeAppId(manager.fragment)+"&params="
							+ CryptoUtil.encryptAesString("target=3&access_token="+manager.weiboToken.getToken(), AppSettings.getExchangeKey(manager.fragment));
				} catch (Exception e) {
					FileLog.logException(e);
				}
				manager.startExchangeLogin(url);
 			}
		} else {
			String code = values.getString("code");
			String message = manager.fragment.getResources().getString(R.string.weibo_auth_error);
			if (!TextUtils.isEmpty(code)) {
				message = message + "\nObtained the code: " + code;
			}
			ToastUtil.showToastRes(manager.fragment,
					R.string.weibo_auth_exeption);
		}
	}

	@Override
	public void onCancel() {
		// Cancel has its own string, while an invalid session and an exception share
		// weibo_auth_exeption.
		ToastUtil.showToastRes(manager.fragment,
				R.string.cancle_authority);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		ToastUtil.showToastRes(manager.fragment,
				R.string.weibo_auth_exeption);
	}

}
