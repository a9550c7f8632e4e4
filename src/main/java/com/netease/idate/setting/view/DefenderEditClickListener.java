/*
 * Flips the presenter's loading flag on each press; DefenderItemClickListener handles row taps
 * only while that flag is true, so this turns row selection on and off.
 */
package com.netease.idate.setting.view;

import android.view.View;

class DefenderEditClickListener implements View.OnClickListener {
	final ActivityMyDefenderList activity;

	DefenderEditClickListener(ActivityMyDefenderList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.presenter.setLoading(
				!activity.presenter.isLoading());
	}

}
