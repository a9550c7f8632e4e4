/*
 * Once the video is prepared, schedules a seek to 1 ms on the activity's handler after a 210 ms
 * delay.
 */
package com.netease.idate.chat.view;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final ActivityImitationVideoPreview activity;

	VideoPreparedListener(ActivityImitationVideoPreview activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.handler.postDelayed(new VideoSeekRunnable(this), 210);
	}
}
