/*
 * When the group-name dialog appears, focuses the fragment's dialogNameEdit and asks the input
 * method service to show the soft keyboard for it. showNameDialog must have set that field before
 * the dialog is shown.
 */
package com.netease.idate.group.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardOnShowListener implements DialogInterface.OnShowListener {
	final GroupChatFragment fragment;
	ShowKeyboardOnShowListener(GroupChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		fragment.dialogNameEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) fragment.dialogNameEdit
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(fragment.dialogNameEdit, 0);
	}
}
