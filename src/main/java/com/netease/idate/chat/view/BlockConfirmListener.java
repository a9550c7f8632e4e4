/*
 * Click handler for the block confirm dialog item: asks the fragment's presenter to toggle the
 * blacklist state for the presenter's uid, then dismisses the dialog.
 */
package com.netease.idate.chat.view;

import android.view.View;

class BlockConfirmListener implements View.OnClickListener {
	final ChatSettingFragment fragment;

	BlockConfirmListener(ChatSettingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.presenter.toggleBlack(fragment.presenter.getUid());
		fragment.blockDialog.dismiss();
	}
}
