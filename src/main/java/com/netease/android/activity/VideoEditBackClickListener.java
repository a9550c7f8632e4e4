/*
 * Makes a tap on the edit screen's back view act like the system Back key.
 */
package com.netease.android.activity;

import android.view.View;

class VideoEditBackClickListener implements View.OnClickListener {

	final VideoEditActivity activity;

	VideoEditBackClickListener(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
