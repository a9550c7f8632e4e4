/*
 * Confirms a voice upload on the my-show screen: a click closes the activity's upload confirmation
 * dialog and then starts the voice upload.
 */
package com.netease.idate.setting.view;

import android.view.View;

class MyShowDismissListener implements android.view.View.OnClickListener {

	final ActivityMyShow activity;

	MyShowDismissListener(ActivityMyShow myshowactivity) {
		activity = myshowactivity;
	}

	@Override
	public void onClick(View view) {
		activity.uploadConfirmDialog.dismiss();
		activity.uploadVoice();
	}
}
