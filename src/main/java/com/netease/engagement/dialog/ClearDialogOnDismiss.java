/*
 * Clears the controller's identityDialog reference when the dialog this listener is set on is
 * dismissed.
 */
package com.netease.engagement.dialog;

import android.content.DialogInterface;

class ClearDialogOnDismiss implements DialogInterface.OnDismissListener {
	final ChatDialogController owner;

	ClearDialogOnDismiss(ChatDialogController owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.owner.identityDialog = null;

	}
}
