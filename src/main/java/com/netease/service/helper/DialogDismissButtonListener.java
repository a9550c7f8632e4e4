/*
 * Click handler that closes the dialog given at construction; the clicked view is ignored.
 */
package com.netease.service.helper;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框消失事件监听器.
 * 
 */
final class DialogDismissButtonListener implements View.OnClickListener{

	/**
	 * Dialog.
	 */
	final Dialog dialog;
	
	DialogDismissButtonListener(Dialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
