/*
 * Handles a button press in the single-choice dialog: it dismisses the dialog, then tells the
 * presenter to change the angel or refresh the flags, chosen by the button's Integer tag.
 */
package com.netease.idate.setting.view;

import android.content.DialogInterface;
import android.view.View;

class DefenderMenuClickListener implements View.OnClickListener {
	final ActivityMyDefenderList activity;

	DefenderMenuClickListener(ActivityMyDefenderList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int flag = (Integer)v.getTag();
		activity.singleDialog.dismiss();
		// Unlike DefenderDialogClickListener, no adapter refresh follows, and any other tag only
		// closes the dialog.
		switch (flag) {
		case DialogInterface.BUTTON_NEGATIVE:
			// BUTTON_NEGATIVE chooses with a null user; BUTTON_POSITIVE cancels.
			activity.presenter.changeAngel(null);
			break;
		case DialogInterface.BUTTON_POSITIVE:
			activity.presenter.refreshAngelFlags();
			break;
		}
	}

}
