/*
 * Supplies the three money history pages, each a HistoryFragment built from a page index and a
 * list header string: 0 for all, 1 for income and 2 for cash.
 */
package com.netease.idate.setting.view;

import com.netease.date.R;

public class MoneyHistoryPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final ActivityMoneyHistory activity;

	public MoneyHistoryPagerAdapter(ActivityMoneyHistory activity,
			android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public android.support.v4.app.Fragment getItem(int position) {
		HistoryFragment fragment = null;
		switch (position) {
		case 0:
			fragment = HistoryFragment.newInstance(0,
					R.string.account_money_history_list_head_all);
			break;
		case 1:
			fragment = HistoryFragment.newInstance(1,
					R.string.account_money_history_list_head_income);
			break;
		case 2:
			fragment = HistoryFragment.newInstance(2,
					R.string.account_money_history_list_head_cash);
			break;
		}
		
		// Positions outside 0 to 2 return null; a getCount of 3 keeps the pager from asking for
		// them.
		return fragment;
	}

	@Override
	public int getCount() {
		return 3;
	}

}
