/*
 * On click, dismisses and drops the controller's screenshot dialog if it is showing. It then
 * clears fireStarted and asks the controller for the next popup.
 */
package com.netease.engagement.dialog;

import android.view.View;

class ClosePopupClickListener implements View.OnClickListener {
	final ChatDialogController owner;

	ClosePopupClickListener(ChatDialogController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (this.owner.screenShotDialog != null
				&& this.owner.screenShotDialog.isShowing()) {
			this.owner.screenShotDialog.dismiss();
			this.owner.screenShotDialog = null;
		}

		this.owner.fireStarted = false;
		this.owner.showNextPopup();
	}
}
