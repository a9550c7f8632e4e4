/*
 * Moves the money history pager, with smooth scrolling, to the page for the checked radio tab,
 * using the same 0 to 2 order as MoneyHistoryPageListener so tabs and pages stay paired.
 */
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
		switch (checkedId) {
		case R.id.history_tab_all:
			activity.viewPager.setCurrentItem(0, true);
			break;
		case R.id.history_tab_income:
			activity.viewPager.setCurrentItem(1, true);
			break;
		case R.id.history_tab_cash:
			activity.viewPager.setCurrentItem(2, true);
			break;
		}
	}

}
