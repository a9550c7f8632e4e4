/*
 * Marks the layout as moved the first time a scroll step's distanceX, the previous X minus the
 * current X, passes 5 px leftward. The flag is never cleared here.
 */
package com.netease.engagement.view;

import android.view.MotionEvent;

class SlideOffDispatchGestureListener extends
		android.view.GestureDetector.SimpleOnGestureListener {
	final SlideOffLinearLayoutByDispatch dispatch;

	SlideOffDispatchGestureListener(SlideOffLinearLayoutByDispatch cdispatch) {
		dispatch = cdispatch;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		if (!dispatch.moved && dx > (float) 5)
			dispatch.moved = true;
		return true;
	}
}
