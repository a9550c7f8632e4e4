/*
 * Keeps the preview activity's playing flag, progress updater and play/stop icon in step with
 * media playback events.
 */
package com.netease.idate.chat.view;

import com.netease.date.R;
import com.netease.service.media.MediaPlayListener;

class PreviewPlaybackListener implements MediaPlayListener {
	
	final ActivityPreview preview;
	
	PreviewPlaybackListener(ActivityPreview preview) {
		this.preview = preview;
	}

	@Override
	public void onPrepared() {
	}

	@Override
	public void onStart() {
		preview.isPlaying = true;
		// start puts the updater in state 1 before the posted run, so that run reads the position
		// and keeps polling every 100 ms.
		preview.updater.start();
		preview.handler.post(preview.updater);
		preview.stateView.setBackgroundResource(R.drawable.video_stop_icon_selector);
	}

	@Override
	public void onPause() {
		preview.isPlaying = false;
		preview.updater.pause();
	}

	@Override
	public void onStop() {
		preview.isPlaying = false;
		// stop(true) fills the progress bar, then a posted run resets it to 0.
		preview.updater.stop(true);
	}

	@Override
	public void onComplete() {
		preview.isPlaying = false;
		preview.updater.stop(true);
		// Completion also restores the play icon and scrolls the preview view back with
		// resetScroll.
		preview.stateView.setBackgroundResource(R.drawable.icon_video_play_selector);
		if(preview.previewView != null){
			preview.previewView.resetScroll();
		}
	}
}
