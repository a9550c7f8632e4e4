/*
 * Click handler that dismisses the dialog it was built with; the view argument plays no part.
 */
package com.netease.service.helper;

import android.app.Dialog;
import android.view.View;

/**
 * 点击后关闭指定Dialog窗口的事件监听器.
 * 
 */
final class DialogDismissListener implements View.OnClickListener{

	/**
	 * Dialog.
	 */
	final Dialog dialog;
	
	DialogDismissListener(Dialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
