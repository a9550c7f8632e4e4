/*
 * Send button handler set up by bindViews; each click goes to the owner's submitSelection.
 */
package com.netease.idate.chat.view;

import android.view.View;

class PicSendClickListener implements View.OnClickListener {
	final PicSelectBaseFragment		owner;

	PicSendClickListener(PicSelectBaseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.submitSelection();
	}

}
