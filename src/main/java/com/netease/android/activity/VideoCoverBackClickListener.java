/*
 * Makes a tap on the cover screen's back view act like the system Back key.
 */
package com.netease.android.activity;

import android.view.View;

class VideoCoverBackClickListener implements View.OnClickListener {

	final VideoCoverActivity activity;
	
	VideoCoverBackClickListener(VideoCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
	
}
