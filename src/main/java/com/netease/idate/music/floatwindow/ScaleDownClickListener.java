/*
 * Click handler for the title bar's scale-down image; it calls the container listener's expand
 * callback when a listener is set.
 */
package com.netease.idate.music.floatwindow;

import android.view.View;

class ScaleDownClickListener implements View.OnClickListener {
	final FloatWebContainer owner;

	ScaleDownClickListener(FloatWebContainer owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.expand();
		}
	}
}
