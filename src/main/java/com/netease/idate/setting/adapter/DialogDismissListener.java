/*
 * Clears the holder's dialog reference when the unblock dialog is dismissed, so a later long press
 * on that row builds and shows a fresh dialog instead of being ignored.
 */
package com.netease.idate.setting.adapter;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final BlackListItemLongClickListener outer;

	DialogDismissListener(BlackListItemLongClickListener blackListItemLongClickListener) {
		this.outer = blackListItemLongClickListener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		outer.holder.dialog = null;
	}
}
