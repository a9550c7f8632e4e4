/*
 * Clears the owner's dialog reference once that dialog is dismissed, so the fragment holds no
 * closed dialog.
 */
package com.netease.idate.chat.view;

import android.content.DialogInterface;

class PayPocketDismissListener implements DialogInterface.OnDismissListener{
	final PayPocketFragment owner;

	PayPocketDismissListener(PayPocketFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.dialog = null;

	}

}
