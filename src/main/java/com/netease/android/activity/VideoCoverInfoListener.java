/*
 * Player filter for the cover screen that accepts every player; accept always returns true and
 * never reads the activity it holds.
 */
package com.netease.android.activity;

import com.netease.android.video.player.BasePlayer;
import com.netease.android.video.player.PlayerFilter;

class VideoCoverInfoListener implements PlayerFilter {

	final VideoCoverActivity activity;

	VideoCoverInfoListener(VideoCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(BasePlayer player) {
		return true;
	}
}
