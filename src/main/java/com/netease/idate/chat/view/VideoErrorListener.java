/*
 * Playback error handler that toasts a failure and stops the progress updater without filling the
 * bar.
 */
package com.netease.idate.chat.view;

import android.media.MediaPlayer;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final ActivityImitationVideoPreview activity;

	VideoErrorListener(ActivityImitationVideoPreview activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		ToastUtil.showToastRes(activity,R.string.video_play_error);
		activity.playbackController.stop(false);
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		return true;
	}
}
