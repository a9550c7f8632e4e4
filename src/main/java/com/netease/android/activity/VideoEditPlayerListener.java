/*
 * Error callback for the edit screen's player: for type 3 it stops the preview, but only while
 * coverView is shown; other types are ignored.
 */
package com.netease.android.activity;

import android.media.MediaPlayer;

import com.netease.android.video.player.MediaErrorListener;

class VideoEditPlayerListener implements MediaErrorListener {

	final VideoEditActivity activity;

	VideoEditPlayerListener(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMediaError(MediaPlayer mp, int type, int extra) {
		switch (type) {
		case 3:
			if (activity.coverView.isShown()) {
				activity.stopPreview();
			}
			break;
		default:
			break;
		}

	}
}
