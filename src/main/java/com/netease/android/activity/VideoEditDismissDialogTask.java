/*
 * Runnable that dismisses the edit screen's hintDialog, for posting to a handler or thread.
 */
package com.netease.android.activity;

class VideoEditDismissDialogTask implements Runnable {

	final VideoEditActivity activity;

	VideoEditDismissDialogTask(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hintDialog.dismiss();
	}
}
