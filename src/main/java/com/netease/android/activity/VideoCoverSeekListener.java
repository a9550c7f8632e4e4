/*
 * On a player state change, seeks the cover screen's video to startTime, skipping the seek while
 * the video view is null.
 */
package com.netease.android.activity;

import com.netease.android.video.player.BasePlayer;
import com.netease.android.video.player.PlayerListener;

class VideoCoverSeekListener implements PlayerListener {

	final VideoCoverActivity activity;

	VideoCoverSeekListener(VideoCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(BasePlayer player) {
		if (activity.videoView != null) {
			activity.seekVideoTo(activity.startTime);
		}
	}
}
