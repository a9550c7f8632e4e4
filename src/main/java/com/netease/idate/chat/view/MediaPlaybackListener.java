/*
 * Media listener for chat screens that reacts only to playback start: in receiver mode, with an
 * action bar present, it dismisses any showing mode tip.
 */
package com.netease.idate.chat.view;

import com.netease.service.config.AppSettings;
import com.netease.service.media.MediaPlayListener;

class MediaPlaybackListener implements MediaPlayListener {

	final ChatActivityBase activity;

	MediaPlaybackListener(ChatActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared() {
	}

	@Override
	public void onStart() {
		// In speaker mode a showing tip stays up until TipDismissRunnable closes it.
		if (AppSettings.isReceiverMode(activity)) {
			if (activity.getActionBarView() != null) {
				if (activity.tipPopup != null
						&& activity.tipPopup.isShowing()) {
					activity.tipPopup.dismiss();
				}
			} else {
				activity.findViewById(android.R.id.content);
			}
		}
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onComplete() {
	}
}
