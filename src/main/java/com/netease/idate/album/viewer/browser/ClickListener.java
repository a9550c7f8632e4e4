/*
 * Passes a tap on a plain-image page to the adapter's selection callback to toggle the bars, if a
 * callback is set.
 */
package com.netease.idate.album.viewer.browser;

import android.view.View;

class ClickListener implements View.OnClickListener {
	final PhotoPagerAdapter owner;

	ClickListener(PhotoPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.selectCallback != null)
			owner.selectCallback.onToggleBars();
	}
}
