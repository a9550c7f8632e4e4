/*
 * Click handler that only hides the edit screen's hint; the clicked view is not used.
 */
package com.netease.android.activity;

import android.view.View;

class VideoEditToggleClickListener implements View.OnClickListener {

	final VideoEditActivity activity;

	VideoEditToggleClickListener(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View hv) {
		activity.hideHint();
	}
}
