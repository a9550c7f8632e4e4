package com.netease.idate.chat.view;

import android.content.DialogInterface;

/**
 * Clears owner.dialog on any dismissal, so later code sees no dialog open.
 */
class DialogDismissListener2 implements DialogInterface.OnDismissListener{
	final PayPocketFragment owner;

	DialogDismissListener2(PayPocketFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		owner.dialog = null;

	}

}
