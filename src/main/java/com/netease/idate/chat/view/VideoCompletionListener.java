/*
 * When the video ends, stops the progress updater with the bar filled and shows the play icon and
 * the cover again.
 */
package com.netease.idate.chat.view;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final ActivityImitationVideoPreview activity;
	
	VideoCompletionListener(ActivityImitationVideoPreview activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.playbackController.stop(true);
		// The cover is shown only when the play icon view exists.
		if (activity.playIconView != null) {
			activity.playIconView.setVisibility(View.VISIBLE);
			activity.coverAlphaView.setVisibility(View.VISIBLE);
		}
	}
}
