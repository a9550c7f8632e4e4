/*
 * On click, passes the stored message string to DeepLinkRouter with the chat fragment's activity.
 * It then dismisses and drops any first-gift dialog, clears fireStarted and has the controller
 * show its next popup, with routing always done before the dialog closes.
 */
package com.netease.engagement.dialog;

import android.view.View;

import com.netease.idate.animation.DeepLinkRouter;

class ConfirmSendClickListener implements View.OnClickListener {
	final ChatDialogController owner;
	final String message;

	ConfirmSendClickListener(ChatDialogController owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		DeepLinkRouter.handleDeepLink(this.owner.chatFragment.getActivity(),
				message);
		if (this.owner.firstGiftDialog != null) {
			this.owner.firstGiftDialog.dismiss();
			this.owner.firstGiftDialog = null;
		}
		this.owner.fireStarted = false;
		this.owner.showNextPopup();
	}
}
