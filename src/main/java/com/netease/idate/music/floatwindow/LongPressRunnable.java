/*
 * Delayed check, posted on touch-down, that toggles the window's size only if the finger has
 * already lifted.
 */
package com.netease.idate.music.floatwindow;

import android.view.MotionEvent;

class LongPressRunnable implements Runnable {
	final FloatTouchListener owner;

	LongPressRunnable(FloatTouchListener owner) {
		this.owner = owner;
	}

    @Override
    public void run() {
        if (owner.lastAction == MotionEvent.ACTION_UP) {
            owner.toggleExpand();
        }
    }
}
