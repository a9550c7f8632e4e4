/*
 * Error callback for the cover screen's player that treats type 3 as the signal to call
 * onRenderingStart and ignores every other type.
 */
package com.netease.android.activity;

import android.media.MediaPlayer;

import com.netease.android.video.player.MediaErrorListener;

class VideoCoverPlayerListener implements MediaErrorListener {
	
	final VideoCoverActivity activity;

	VideoCoverPlayerListener(VideoCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMediaError(MediaPlayer mp, int type, int extra) {
		switch (type) {
		case 3:
			activity.onRenderingStart();
			break;
		default:
			break;
		}

	}
}
