/*
 * When run, clears the outer controller's fireStarted flag, then has it show the next popup.
 */
package com.netease.engagement.dialog;

class ResetRunnable implements Runnable {
	final EventQueueRunnable owner;

	ResetRunnable(EventQueueRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.outer.fireStarted = false;
		this.owner.outer.showNextPopup();

	}
}
