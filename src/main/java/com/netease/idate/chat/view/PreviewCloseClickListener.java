/*
 * Click listener that closes the preview by finishing its activity.
 */
package com.netease.idate.chat.view;

import android.view.View;

class PreviewCloseClickListener implements View.OnClickListener {
	final ActivityPreview preview;
	
	PreviewCloseClickListener(ActivityPreview preview) {
		this.preview = preview;
	}
	
	@Override
	public void onClick(View v) {
		preview.finish();
	}
}
