/*
 * On each finger-down in the description field, schedules the report form to scroll to its bottom
 * half a second later. Returning false lets the field still handle the touch itself.
 */
package com.netease.idate.setting.view;

import android.view.MotionEvent;
import android.view.View;

class ScrollOnTouchListener implements View.OnTouchListener {
	final ComplainBaseFragment owner;

	ScrollOnTouchListener(ComplainBaseFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			owner.scrollView.postDelayed(new ScrollToBottomTask(this), 500);
		}
		
		return false;
	}
}
