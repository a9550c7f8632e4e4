/*
 * Tap handler for the cover screen: hides a visible overlay, then starts playback.
 */
package com.netease.android.activity;

import android.view.View;

class VideoCoverClickListener implements View.OnClickListener {

	final VideoCoverActivity activity;

	VideoCoverClickListener(VideoCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.overlayView != null && activity.overlayView.getVisibility() == View.VISIBLE) {
			// A click arrives on the UI thread, where runOnUiThread runs the task at once, before
			// startPlay.
			activity.runOnUiThread(new VideoCoverHideViewTask(this));
		}
		activity.startPlay();
	}
}
