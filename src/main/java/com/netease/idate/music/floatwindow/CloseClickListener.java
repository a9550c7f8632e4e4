/*
 * Click handler for the title bar's close image; it calls the container listener's collapse
 * callback when a listener is set.
 */
package com.netease.idate.music.floatwindow;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final FloatWebContainer owner;

	CloseClickListener(FloatWebContainer owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.collapse();
		}
	}
}
