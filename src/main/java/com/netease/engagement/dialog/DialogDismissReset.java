package com.netease.engagement.dialog;

import android.content.DialogInterface;

/**
 * When the dialog closes, clears fireStarted and posts the pending events.
 */
class DialogDismissReset implements DialogInterface.OnDismissListener {
	final EventQueueRunnable owner;

	DialogDismissReset(EventQueueRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Cleared first, so showNextPopup runs with fireStarted already false.
		this.owner.outer.fireStarted = false;
		this.owner.outer.showNextPopup();

	}
}
