/*
 * Delayed task that dismisses the activity's mode tip popup if it still exists and is showing.
 */
package com.netease.idate.chat.view;

class TipDismissRunnable implements Runnable {

	final ChatActivityBase activity;

	TipDismissRunnable(ChatActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if ((activity.tipPopup != null) && activity.tipPopup.isShowing()) {
			activity.tipPopup.dismiss();
		}
	}
}
