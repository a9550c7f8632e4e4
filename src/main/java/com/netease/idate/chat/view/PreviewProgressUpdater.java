/*
 * Moves the preview progress bar along with MediaManager's playback position, using the activity's
 * handler. start sets state 1 and reads the duration, pause sets state 2, and stop sets state 3
 * and posts one final run.
 */
package com.netease.idate.chat.view;

import com.netease.service.media.MediaManager;

class PreviewProgressUpdater implements Runnable {

	final ActivityPreview owner;
	int duration;
	int position;
	private int state;
	private int flag;

	PreviewProgressUpdater(ActivityPreview owner) {
		this.owner = owner;
		state = 3;
		flag = 0;
	}

	public void run() {
		if (state == 1) {
			if (MediaManager.getInstance().isPlaying()) {
				int currentPosition = MediaManager.getInstance()
						.getCurrentPosition();
				// Position never moves backwards: if 1000 was stored and the player reports 900,
				// 1000 is kept.
				if (currentPosition < position) {
					currentPosition = position;
				}
				position = currentPosition;
				// Only the displayed value is clamped to the duration; position keeps the raw
				// reading passed to updateLyricPosition.
				if (currentPosition >= duration) {
					currentPosition = duration;
				}
				owner.progressBar.setProgress(currentPosition);
				owner.previewView.updateLyricPosition(position);
			}
			// In state 1 it reposts every 100 ms even while nothing plays. State 2 ends the loop
			// without touching the bar.
			owner.handler.postDelayed(this, 100);
		} else if (state == 3) {
			owner.progressBar.setProgress(0);
			return;
		}
	}

	public void start() {
		duration = MediaManager.getInstance().getDuration();
		owner.progressBar.setMax(duration);
		state = 1;
	}

	public void stop(boolean end) {
		state = 3;
		position = 0;
		if (end) {
			owner.progressBar.setProgress(duration);
		}
		// The posted run sees state 3 and resets the bar to 0, right after a filled bar when end
		// is true.
		owner.handler.post(this);
	}

	public void pause() {
		state = 2;
	}
}
