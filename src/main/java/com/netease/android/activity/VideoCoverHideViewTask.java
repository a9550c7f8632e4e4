/*
 * Runnable that hides the cover screen's overlay view, reaching the activity through the click
 * listener that created it.
 */
package com.netease.android.activity;

import android.view.View;

class VideoCoverHideViewTask implements Runnable {

	final VideoCoverClickListener listener;

	VideoCoverHideViewTask(VideoCoverClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.overlayView.setVisibility(View.GONE);
	}
}
