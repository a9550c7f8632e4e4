/*
 * Resets the stored search filters once the settings request returns data, and ignores errors. The
 * constructor does not keep the application it is given, so applyDefaults reaches the app through
 * EngagementApp.getInstance.
 */
package com.netease.idate.common;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;

class SettingsInitCallback extends LifecycleCallback<Object> {
	SettingsInitCallback(EngagementApp application) {
	}

	@Override
	protected void onError(int code, String errorDescription) {
	}

	@Override
	protected void onData(int resultCode, String resultDescription, Object data) {
		applyDefaults();
	}

	/**
	 * Minimum age becomes 18. Maximum age becomes 45 when getSex returns 0 and 25 otherwise, and
	 * is stored under the current user's id. Area, height and income are set to 0, and both "only"
	 * flags are cleared.
	 */
	private void applyDefaults() {
		EngagementApp context = EngagementApp.getInstance();
		AppSettings.setFilterMinAge(context, 18);
		AppSettings.setFilterMaxAge(context, (AccountManager.getInstance().getSex() == 0) ? 45 : 25,
				AccountManager.getInstance().getUserIdLong());
		AppSettings.setFilterArea(context, 0);
		AppSettings.setFilterHeight(context, 0);
		AppSettings.setFilterIncome(context, 0);
		AppSettings.setFilterOnlineOnly(context, false);
		AppSettings.setFilterWithPhotoOnly(context, false);
	}
}
