/*
 * On click, marks a setting as shown for the chat activity and dismisses the identity dialog. It
 * then has the chat fragment proceed with the stored target; identityDialog must be set.
 */
package com.netease.engagement.dialog;

import android.view.View;

import com.netease.service.config.AppSettings;

class ReportClickListener implements View.OnClickListener {
	final ChatDialogController owner;
	final String target;

	ReportClickListener(ChatDialogController owner, String target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		AppSettings.markShown(this.owner.chatFragment.getActivity());
		this.owner.identityDialog.dismiss();
		this.owner.chatFragment.proceedWith(this.target);
	}
}
