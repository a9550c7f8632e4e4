/*
 * On a tap, resets the edit preview and selection to 0, shows the loading dialog with confirm
 * disabled, then runs convertVideo through ThreadUtils.execute via VideoEditPlayTask.
 */
package com.netease.android.activity;

import android.view.View;

import com.netease.android.util.ThreadUtils;

class VideoEditPlayClickListener implements View.OnClickListener {

	final VideoEditActivity activity;

	VideoEditPlayClickListener(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.stopPreview();
		activity.resetProgress();
		activity.updateSelection(0);
		activity.showLoadingAndDisableConfirm();
		ThreadUtils.execute(new VideoEditPlayTask(this));
	}
}
