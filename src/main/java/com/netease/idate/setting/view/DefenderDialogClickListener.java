/*
 * Handles a button press in the defender confirmation dialog. It closes the dialog, acts on the
 * stored user through the activity's presenter, then redraws the list so the row check states
 * match the presenter's result.
 */
package com.netease.idate.setting.view;

import android.content.DialogInterface;
import android.view.View;

import com.netease.service.protocol.meta.AdmirerUserInfo;

class DefenderDialogClickListener implements View.OnClickListener {
	final ActivityMyDefenderList activity;
	final AdmirerUserInfo userInfo;

	DefenderDialogClickListener(ActivityMyDefenderList activity,
			AdmirerUserInfo userInfo) {
		this.activity = activity;
		this.userInfo = userInfo;
	}

	@Override
	public void onClick(View v) {
		// Each dialog button must carry its DialogInterface button constant as an Integer tag,
		// since the tag is unboxed straight into an int.
		int flag = (Integer)v.getTag();
		activity.confirmDialog.dismiss();
		switch (flag) {
		// BUTTON_NEGATIVE chooses this user, BUTTON_POSITIVE cancels the choice.
		case DialogInterface.BUTTON_NEGATIVE:
			activity.presenter.changeAngel(userInfo);
			break;
		case DialogInterface.BUTTON_POSITIVE:
			activity.presenter.refreshAngelFlags();
			break;
		default:
			break;
		}
		activity.adapter.notifyDataSetChanged();
	}

}
