/*
 * Toggles playback of the owner's video view and keeps the playback controller in step: it pauses
 * with the video, and on play it is started and posted to the handler as a Runnable before the
 * video resumes.
 */
package com.netease.idate.chat.view;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {

	final ActivityImitationVideoPreview	owner;

	PlayPauseClickListener(ActivityImitationVideoPreview owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.videoView.isPlaying()) {
			owner.pauseVideo();
			owner.playbackController.pause();
		} else {
			owner.playbackController.start();
			owner.handler.post(owner.playbackController);
			owner.playVideo();
		}
	}

}
