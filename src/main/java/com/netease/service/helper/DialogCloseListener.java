/*
 * Click handler that dismisses the dialog passed to its constructor, whichever view was clicked.
 */
package com.netease.service.helper;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框关闭事件监听器.
 * 
 */
final class DialogCloseListener implements View.OnClickListener{

	/**
	 * 对话框.
	 */
	final Dialog dialog;
	
	DialogCloseListener(Dialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
