/*
 * Touch listener that returns true for every event on its view, marking each one consumed so it is
 * not passed on.
 */
package com.netease.engagement.widget;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
	
	final SysPortraitPanel owner;
	
	TouchConsumeListener(SysPortraitPanel owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
