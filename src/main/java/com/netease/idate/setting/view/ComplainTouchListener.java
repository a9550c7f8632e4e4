/*
 * When a finger goes down on the complaint text field, schedules a ComplainScrollRunnable on the
 * fragment's scroll view 500 ms later, so the page ends scrolled to its bottom after the touch.
 */
package com.netease.idate.setting.view;

import android.view.MotionEvent;
import android.view.View;

class ComplainTouchListener implements View.OnTouchListener {
	final DynamicComplainFragment fragment;

	ComplainTouchListener(DynamicComplainFragment dynamiccomplainfragment) {
		fragment = dynamiccomplainfragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.scrollView.postDelayed(new ComplainScrollRunnable(this), 500L);
		}
		// Returning false leaves the event unconsumed, so the EditText still handles it for focus,
		// cursor and keyboard.
		return false;
	}
}
