/*
 * Scrolls the complaint fragment's scroll view to its bottom when run; ComplainTouchListener posts
 * it with a delay after a touch on the complaint text field.
 */
package com.netease.idate.setting.view;

import android.view.View;

class ComplainScrollRunnable implements Runnable {
	final ComplainTouchListener touchListener;

	ComplainScrollRunnable(ComplainTouchListener complaintouchlistener) {
		touchListener = complaintouchlistener;
	}

	@Override
	public void run() {
		touchListener.fragment.scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
