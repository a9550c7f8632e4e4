/*
 * Keeps the money history tab bar in step with the pager: scroll progress drives the pager's
 * offset display, and each newly selected page checks its matching radio tab.
 */
package com.netease.idate.setting.view;

import com.netease.date.R;

class MoneyHistoryPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final ActivityMoneyHistory activity;

	MoneyHistoryPageListener(ActivityMoneyHistory activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		activity.viewPager.setOffset(positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		// Pages 0, 1 and 2 map to the all, income and cash tabs; any other position leaves the
		// tabs unchanged.
		switch (position) {
		case 0:
			activity.tabGroup.check(R.id.history_tab_all);
			break;
		case 1:
			activity.tabGroup.check(R.id.history_tab_income);
			break;
		case 2:		
			activity.tabGroup.check(R.id.history_tab_cash);
			break;
		}
	}

}
