/*
 * On click, dismisses and drops the first-gift dialog if one is set, then clears fireStarted and
 * moves the controller on to its next popup.
 */
package com.netease.engagement.dialog;

import android.view.View;

class FirstGiftDismissClickListener implements View.OnClickListener {
	final ChatDialogController owner;

	FirstGiftDismissClickListener(ChatDialogController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (this.owner.firstGiftDialog != null) {
			this.owner.firstGiftDialog.dismiss();
			this.owner.firstGiftDialog = null;
		}

		this.owner.fireStarted = false;
		this.owner.showNextPopup();
	}
}
