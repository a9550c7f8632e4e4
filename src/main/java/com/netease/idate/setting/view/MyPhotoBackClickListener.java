/*
 * Closes the photo screen by finishing its activity when the back button is pressed.
 */
package com.netease.idate.setting.view;

import android.view.View;

class MyPhotoBackClickListener implements View.OnClickListener {
	final ActivityMyPhoto activity;

	MyPhotoBackClickListener(ActivityMyPhoto activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
