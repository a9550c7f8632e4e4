/*
 * Scrolls the complaint form's scroll view to its end, reaching the fragment through the touch
 * listener that posted it.
 */
package com.netease.idate.setting.view;

import android.view.View;

class ScrollToBottomTask implements Runnable {
	final ScrollOnTouchListener owner;

	ScrollToBottomTask(ScrollOnTouchListener listener) {
		this.owner = listener;
	}

	@Override
	public void run() {
		this.owner.owner.scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
