/*
 * Saves the language picked on the settings screen, then restarts the app; the save comes first so
 * the restarted app can read the new value.
 */
package com.netease.idate.setting.view;

import android.view.View;

class LanguageConfirmListener implements View.OnClickListener {
	final ActivityLanguageSettig activity;

	LanguageConfirmListener(ActivityLanguageSettig activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveLanguage(activity.pendingLanguage);
		activity.restartApp();
	}

}
