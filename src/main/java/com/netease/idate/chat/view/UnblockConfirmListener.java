/*
 * Click handler for the unblock confirm dialog item: calls the presenter's toggleBlackByProfile
 * for the presenter's uid, then dismisses that dialog.
 */
package com.netease.idate.chat.view;

import android.view.View;

class UnblockConfirmListener implements View.OnClickListener {
	final ChatSettingFragment fragment;

	UnblockConfirmListener(ChatSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.presenter.toggleBlackByProfile(fragment.presenter
				.getUid());
		fragment.unblockDialog.dismiss();
	}
}
