package com.netease.idate.setting.view;

import android.view.View;

class DefenderMenuClickListener implements View.OnClickListener {
	final ActivityMyDefenderList activity;

	DefenderMenuClickListener(ActivityMyDefenderList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must be an Integer flag.
		int flag = (Integer)v.getTag();
		activity.singleDialog.dismiss();
		switch (flag) {
		case -2:
			// -2 chooses with a null user; -1 cancels.
			activity.presenter.changeAngel(null);
			break;
		case -1:
			activity.presenter.refreshAngelFlags();
			break;
		}
	}

}
