/*
 * Handles the server's reply to a Facebook login. The result string is decoded with PDEEngine and
 * parsed as a URL query, and its username and token values are read. A non-empty token is cached
 * in ServerUrlConfig and used, together with the location, platform info and stats key, to request
 * the user's info; that reply goes to a LoginUserInfoCallback. Each failure dismisses the loading
 * dialog and shows the message as a toast.
 */
package com.netease.idate.login.view;

import android.text.TextUtils;

import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.idate.api.UrlUtils;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.ServerUrlConfig;
import com.netease.service.protocol.meta.ExternalTokenInfo;
import com.netease.service.protocol.meta.FaceBookTokenInfo;
import com.netease.stats.StatsAgent;
import com.netease.util.PDEEngine;

import java.util.Map;

class FacebookTokenCallback extends LifecycleCallback<FaceBookTokenInfo> {
	final ExternalLoginManager manager;

	FacebookTokenCallback(ExternalLoginManager manager) {
		this.manager = manager;
	}

	@Override
	protected void onData(int resCode, String resMsg,
			FaceBookTokenInfo tokenInfo) {
		// A missing reply or result goes through onError with code -2 and the generic network
		// error text.
		if (tokenInfo == null || tokenInfo.getResult() == null) {
			onError(-2, EngagementApp.getInstance().getString(R.string.net_error));
			return;
		}
		Map<String, String> params = UrlUtils.parseQuery(PDEEngine.decode(tokenInfo
				.getResult()));
		// manager.userName is set even when the token turns out to be empty.
		manager.userName = params.get("username");
		String regToken = params.get("token");
		if (TextUtils.isEmpty(regToken)) {
			// The "-2" suffix on the text separates this case from a missing result, which shows
			// the plain text.
			onError(-2, EngagementApp.getInstance().getString(R.string.net_error) + "-2");
		} else {
			// The token is cached, then wrapped with the saved user name in an ExternalTokenInfo
			// for the info request.
			ServerUrlConfig.getInstance().setCachedKey(regToken);
			ExternalTokenInfo externalTokenInfo = new ExternalTokenInfo();
			externalTokenInfo.setToken(regToken);
			externalTokenInfo.setUserName(manager.userName);
			loginWithExternalToken(externalTokenInfo);
		}
	}

	@Override
	protected void onError(int errCode, String errMsg) {
		manager.fragment.dismissLoadingDialog();
		ToastUtil.showToast(manager.fragment, errMsg);
	}

	private void loginWithExternalToken(final ExternalTokenInfo tokenInfo) {
		String latitude = null;
		String longitude = null;
		String cityCode = null;
		String district = null;
		String street = null;
		// Each location value is sent only when it is above zero; otherwise it stays null. For
		// example, a latitude of 0.0 is sent as null, and 31.2 is sent as "31.2".
		if (manager.locationHelper.latitude > 0) {
			latitude = String
					.valueOf(manager.locationHelper.latitude);
		}
		if (manager.locationHelper.longitude > 0) {
			longitude = String
					.valueOf(manager.locationHelper.longitude);
		}
		if (manager.locationHelper.cityId > 0) {
			cityCode = String
					.valueOf(manager.locationHelper.cityId);
		}
		if (manager.locationHelper.districtId > 0) {
			district = String
					.valueOf(manager.locationHelper.districtId);
		}
		if (manager.locationHelper.streetId > 0) {
			street = String
					.valueOf(manager.locationHelper.streetId);
		}
		String platformInfo = AppSettings.getPlatformInfo(EngagementApp.getInstance());
		String statsKey = StatsAgent.getInstance().getStatsKey();
		// The callback gets the user name, an empty password, the external token as its auth
		// token, and login type 7.
		IdateApi.getInstance().getMyInfo(latitude, longitude,
				cityCode, district, street, platformInfo, statsKey,
				new LoginUserInfoCallback(this, tokenInfo.getUserName(), "",
						tokenInfo.getToken(), 7));
	}

}
