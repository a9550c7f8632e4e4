package com.netease.idate.login.view;

import com.netease.service.protocol.ProtocolConfig;
import android.text.TextUtils;

import com.netease.common.log.FileLog;
import com.netease.idate.api.IdateApi;
import com.netease.service.config.AppSettings;
import com.netease.util.CryptoUtil;

import org.json.JSONObject;

class QqLoginListener extends QqAuthBaseListener {
	final ExternalLoginManager manager;

	QqLoginListener(ExternalLoginManager manager) {
		super(manager);
		this.manager = manager;
	}
	
    @Override
    protected void onJsonComplete(JSONObject jsonObject) {
		// A missing, null or empty access_token ends the flow here with no feedback.
		String token = null;
		if (jsonObject != null) {
			Object objChecked = jsonObject.opt("access_token");
			if (objChecked != null) {
				token = (String) objChecked;
			}
		}
		if (!TextUtils.isEmpty(token)){
			manager.accessToken = token;
			// Without an exchange app id, login goes through initMobApp. Otherwise the QQ token
			// is AES-encrypted with the exchange key and sent to the exchange endpoint with
			// target=1; Weibo uses target=3.
			if(TextUtils.isEmpty(AppSettings.getExchangeAppId(manager.fragment))){
				manager.fragment.showLoading();
				IdateApi.getInstance().initMobApp(manager.callback);			
			} else {
				// exchange the QQ token for a login token
				String url = null;
				try {
					url = ProtocolConfig.BASE_URL + "outerLogin/oauth2/exchageMobLoginToken.do?"
							+ "id="+AppSettings.getExchangeAppId(manager.fragment)+"&params="
							+ CryptoUtil.encryptAesString("target=1&access_token="+token, AppSettings.getExchangeKey(manager.fragment));
				} catch (Exception e) {
					// If encryption throws, the exception is logged and startExchangeLogin
					// receives a null url.
					FileLog.logException(e);
				}
				manager.startExchangeLogin(url);				
			}
		}
	}
	
}
