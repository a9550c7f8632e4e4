/*
 * On click, dismisses and forgets the controller's confirm dialog, then finishes the chat
 * fragment's activity; confirmDialog must be non-null at that point.
 */
package com.netease.engagement.dialog;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
	final ChatDialogController owner;

	FinishActivityClickListener(ChatDialogController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.confirmDialog.dismiss();
		this.owner.confirmDialog = null;
		this.owner.chatFragment.getActivity().finish();
	}
}
