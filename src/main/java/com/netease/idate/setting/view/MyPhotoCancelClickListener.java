/*
 * Leaves edit mode on the photo screen when the cancel button is pressed.
 */
package com.netease.idate.setting.view;

import android.view.View;

class MyPhotoCancelClickListener implements View.OnClickListener {
	final ActivityMyPhoto activity;

	MyPhotoCancelClickListener(ActivityMyPhoto activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setEditMode(false);
	}

}
