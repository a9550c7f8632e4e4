/*
 * Moves the imitation video progress bar along with the video view's position, using the
 * activity's handler. start sets state 1 and reads the duration, pause sets state 2, and stop sets
 * state 3 and posts one final run.
 */
package com.netease.idate.chat.view;

class VideoProgressUpdater implements Runnable {

	final ActivityImitationVideoPreview owner;
	int duration;
	int position;
	private int state;
	private int flag;

	VideoProgressUpdater(ActivityImitationVideoPreview owner) {
		this.owner = owner;
		state = 3;
		flag = 0;
	}

	public void run() {
		if (state == 1) {
			if (owner.videoView.isPlaying()) {
				int currentPosition = owner.videoView.getCurrentPosition();
				// Position never moves backwards: if 1000 was stored and 900 is reported, 1000 is
				// kept.
				if(currentPosition < position){
					currentPosition = position;
				}
				position = currentPosition;
				// Clamped for display only, so a reading past the duration shows a full bar.
				if(currentPosition >= duration){
					currentPosition = duration;
				}
				owner.progressBar.setProgress(currentPosition);
			}
			// In state 1 it reposts every 100 ms even while paused in the view; state 2 ends the
			// loop.
			owner.handler.postDelayed(this, 100);
		} else if (state == 3) {
			owner.progressBar.setProgress(0);
			return;
		}
	}

	public void start() {
		duration = owner.videoView.getDuration();
		owner.progressBar.setMax(duration);
		state = 1;
	}

	public void stop(boolean end) {
		state = 3;
		position = 0;
		if (end) {
			owner.progressBar.setProgress(duration);
		}
		owner.handler.post(this);
	}

	public void pause() {
		state = 2;
	}
}
