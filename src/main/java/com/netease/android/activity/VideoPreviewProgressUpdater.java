/*
 * Moves the preview's progress bar by re-posting itself on the activity's handler every 15 ms
 * while the state is playing. start only sets the bar's maximum and the state; the loop begins
 * once the updater is posted. Pausing ends the loop at its next run; stop either jumps the bar to
 * the end or posts a run that sets it to 0.
 */
package com.netease.android.activity;

class VideoPreviewProgressUpdater implements Runnable {

	final VideoPreviewActivity activity;
	private int pendingState;
	int lastPosition;

	// 1 = playing, 2 = paused, 3 = stopped
	private int state;
	int maxProgress;

	VideoPreviewProgressUpdater(VideoPreviewActivity activity) {
		this.activity = activity;
		this.state = 3;
		this.pendingState = 0;
	}

	@Override
	public void run() {
		if (state == 1) {
			if (activity.videoView.isPlaying()) {
				int pos = activity.videoView.getCurrentPosition();
				// never let the progress move backwards
				if (pos < lastPosition) {
					pos = lastPosition;
				}
				lastPosition = pos;
				if (pos >= maxProgress) {
					pos = maxProgress;
				}
				activity.progressBar.setProgress(pos);
			}

			activity.handler.postDelayed(this, 15L);
		} else if (state == 3) {
			activity.progressBar.setProgress(0);
		}
	}

	public void start() {
		maxProgress = activity.videoView.getDuration();
		// The bar caps at 20000; e.g. a 30000 duration stops filling at 20000.
		if(maxProgress > 20000) {
			maxProgress = 20000;
		}
		activity.progressBar.setMax(maxProgress);

		state = 1;
	}

	public void stop(boolean progressToEnd) {
		state = 3;
		lastPosition = 0;
		if (progressToEnd) {
			activity.handler.removeCallbacks(this);
			activity.progressBar.setProgress(maxProgress);
		} else {
			activity.handler.post(this);
		}
	}

	public void pause() {
		state = 2;
	}
}
