package com.netease.idate.setting.view;

import android.widget.RadioGroup;

import com.netease.date.R;

class MoneyHistoryTabListener implements
		RadioGroup.OnCheckedChangeListener {
	final ActivityMoneyHistory activity;

	MoneyHistoryTabListener(ActivityMoneyHistory activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Tab to index mapping must mirror MoneyHistoryPageListener; unknown ids are ignored.
		switch (checkedId) {
		case R.id.history_tab_all:
			activity.viewPager.a(0, true);
			break;
		case R.id.history_tab_income:
			activity.viewPager.a(1, true);
			break;
		case R.id.history_tab_cash:
			activity.viewPager.a(2, true);
			break;
		}
	}

}
