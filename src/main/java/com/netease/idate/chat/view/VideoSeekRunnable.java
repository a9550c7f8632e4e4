/*
 * Seeks the activity's video view to 1 ms; VideoPreparedListener schedules it after preparation.
 */
package com.netease.idate.chat.view;

class VideoSeekRunnable implements Runnable {
	final VideoPreparedListener listener;
	
	VideoSeekRunnable(VideoPreparedListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.activity.videoView.seekTo(1);
	}
}
