/*
 * Click handler that dismisses its held dialog, no matter which view triggered the click.
 */
package com.netease.service.helper;

import android.app.Dialog;
import android.view.View;

/**
 * 点击后销毁窗口的事件监听器.
 * 
 */
final class DialogDismissTapListener implements View.OnClickListener {

	final Dialog dialog;
	
	DialogDismissTapListener(Dialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
