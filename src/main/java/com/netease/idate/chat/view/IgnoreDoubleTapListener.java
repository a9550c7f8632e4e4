/*
 * Claims double taps by returning true without acting on them; every other gesture keeps the
 * defaults of SimpleOnGestureListener.
 */
package com.netease.idate.chat.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class IgnoreDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	final ChatSessionFragment owner;

	IgnoreDoubleTapListener(ChatSessionFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}

}
