/*
 * On the player callback, readies the edit screen for another play: focus moves to focusTarget,
 * playback pauses and the video seeks back to replayStart.
 */
package com.netease.android.activity;

import com.netease.android.video.player.BasePlayer;
import com.netease.android.video.player.PlayerCallback;

class VideoEditCompletionListener implements PlayerCallback {

	final VideoEditActivity activity;

	VideoEditCompletionListener(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlayerEvent(BasePlayer player) {
		activity.focusTarget.requestFocus();
		activity.videoView.pausePlayback();
		activity.seekVideoTo(activity.replayStart);
	}
}
