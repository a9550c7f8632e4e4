/*
 * Runs when the unblock option in a blacklist row's dialog is tapped. It passes the row's current
 * user to the listener's onUnblock, then dismisses the dialog.
 */
package com.netease.idate.setting.adapter;

import android.view.View;

class UnblockClickListener implements View.OnClickListener {
	final BlackListItemLongClickListener outer;

	UnblockClickListener(BlackListItemLongClickListener blackListItemLongClickListener) {
		this.outer = blackListItemLongClickListener;
	}

	@Override
	public void onClick(View v) {
		outer.holder.listener.onUnblock(outer.holder.user);
		// Dismissing fires DialogDismissListener, which clears the holder's dialog so the row can
		// open a new one later.
		outer.holder.dialog.dismiss();
	}
}
