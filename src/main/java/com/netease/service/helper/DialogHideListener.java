/*
 * Click handler that closes its held dialog on any click, whatever view was passed in.
 */
package com.netease.service.helper;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框点击后自动隐藏的事件监听器.
 * 
 */
final class DialogHideListener implements View.OnClickListener{

	/**
	 * Dialog.
	 */
	final Dialog dialog;
	
	DialogHideListener(Dialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
