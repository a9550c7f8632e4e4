/*
 * Click handler that opens a route through DeepLinkRouter for the held activity, then dismisses
 * the dialog held in the static DensityUtils.dialog field.
 */
package com.netease.service.helper;

import android.app.Activity;
import android.view.View;

import com.netease.idate.animation.DeepLinkRouter;

/**
 * 对话框退出事件监听器.
 * 
 */
final class ActivityExitListener implements View.OnClickListener{

	/**
	 * Activity.
	 */
	final Activity activity;
	
	ActivityExitListener(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		DeepLinkRouter.openWeixinOfficialAccounts(activity);
		DensityUtils.dialog.dismiss();
	}

}
