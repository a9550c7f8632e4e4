/*
 * Click handler that asks ActivitySendImitationShowInvite to confirm before the screen is left.
 */
package com.netease.idate.chat.view;

import android.view.View;

class InviteClickListener implements View.OnClickListener {
	final ActivitySendImitationShowInvite outer;

	InviteClickListener(ActivitySendImitationShowInvite outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		 outer.confirmExit();
	}
}
