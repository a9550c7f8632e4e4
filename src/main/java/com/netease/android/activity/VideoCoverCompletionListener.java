/*
 * On the player callback, returns the cover screen to a still frame: focus moves to focusTarget,
 * playback pauses, the video seeks back to coverOffset and the overlay is hidden.
 */
package com.netease.android.activity;

import android.view.View;

import com.netease.android.video.player.BasePlayer;
import com.netease.android.video.player.PlayerCallback;

class VideoCoverCompletionListener implements PlayerCallback {

	final VideoCoverActivity activity;

	VideoCoverCompletionListener(VideoCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlayerEvent(BasePlayer player) {
		activity.focusTarget.requestFocus();
		activity.videoView.pausePlayback();
		activity.seekVideoTo(activity.coverOffset);
		activity.overlayView.setVisibility(View.GONE);
	}
}
