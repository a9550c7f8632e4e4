/*
 * Play button handler that toggles preview playback: it stops when the activity's isPlaying flag
 * is set and starts otherwise.
 */
package com.netease.idate.chat.view;

import android.view.View;

class PreviewPlayClickListener implements View.OnClickListener {
	final ActivityPreview preview;

	PreviewPlayClickListener(ActivityPreview preview) {
		this.preview = preview;
	}
	
	@Override
	public void onClick(View v) {
		if(preview.isPlaying){
			preview.stopPlayback();
		}else{
			preview.onPlayStarted();
		}
	}
}
