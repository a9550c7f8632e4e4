/*
 * Runnable that calls convertVideo on the edit screen reached through its click listener.
 */
package com.netease.android.activity;

class VideoEditPlayTask implements Runnable {

	final VideoEditPlayClickListener listener;

	VideoEditPlayTask(VideoEditPlayClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.convertVideo();
	}
}
