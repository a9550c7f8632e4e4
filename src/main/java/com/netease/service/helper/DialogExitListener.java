/*
 * Click handler that dismisses the dialog supplied at construction, ignoring the clicked view.
 */
package com.netease.service.helper;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框退出事件监听器.
 * 
 */
final class DialogExitListener implements View.OnClickListener{

	/**
	 * Dialog.
	 */
	final Dialog dialog;
	
	DialogExitListener(Dialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
