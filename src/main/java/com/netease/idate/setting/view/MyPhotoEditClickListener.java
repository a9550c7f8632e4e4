/*
 * Enters edit mode on the photo screen and hides the action bar's left button while editing.
 */
package com.netease.idate.setting.view;

import android.view.View;

class MyPhotoEditClickListener implements View.OnClickListener {
	final ActivityMyPhoto activity;

	MyPhotoEditClickListener(ActivityMyPhoto activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setEditMode(true);
		activity.actionBar.hideLeftButton();
	}

}
