/*
 * Runnable that dismisses the edit screen's guideDialog, so the dismissal can be scheduled for
 * later.
 */
package com.netease.android.activity;

class VideoEditDismissSecondDialogTask implements Runnable {

	final VideoEditActivity activity;

	VideoEditDismissSecondDialogTask(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.guideDialog.dismiss();
	}
}
