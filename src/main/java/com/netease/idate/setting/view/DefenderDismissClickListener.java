/*
 * Closes the defender confirmation dialog without changing any choice, so the presenter and list
 * stay as they were.
 */
package com.netease.idate.setting.view;

import android.view.View;

class DefenderDismissClickListener implements View.OnClickListener {
	final ActivityMyDefenderList activity;

	DefenderDismissClickListener(ActivityMyDefenderList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
	}

}
