/*
 * Timer task that dismisses its dialog and then cancels its timer, so no further tasks run on that
 * timer; a null dialog or timer is just skipped.
 */
package com.netease.service.helper;

import android.app.Dialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于关闭对话框的计时器任务.
 *
 */
final class DialogDismissTimerTask extends TimerTask{

	/**
	 * 对话框.
	 */
	final Dialog dialog;
	
	/**
	 * 计时器.
	 */
	final Timer timer;
	
	DialogDismissTimerTask(Dialog dialog, Timer timer){
		this.dialog = dialog;
		this.timer = timer;
	}
	
	@Override
	public void run() {
		if(dialog != null){
			dialog.dismiss();
		}
		
		if(timer != null){
			timer.cancel();
		}
	}

}
