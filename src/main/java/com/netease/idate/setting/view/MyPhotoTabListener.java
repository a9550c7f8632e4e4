/*
 * Moves the photo pager to the page for the checked tab, positions 0 to 2, but ignores tab changes
 * while the activity is editing so the current page stays fixed.
 */
package com.netease.idate.setting.view;

import android.widget.RadioGroup;

import com.netease.date.R;

class MyPhotoTabListener implements RadioGroup.OnCheckedChangeListener {
	final ActivityMyPhoto activity;

	MyPhotoTabListener(ActivityMyPhoto activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (!activity.editing) {
			switch (checkedId) {
			case R.id.photo_tab_private:
				activity.viewPager.setCurrentItem(0, true);
				break;
			case R.id.vedio_tab_private:
				activity.viewPager.setCurrentItem(1, true);
				break;
			case R.id.photo_tab_public:
				activity.viewPager.setCurrentItem(2, true);
				break;
			}
		}

	}

}
