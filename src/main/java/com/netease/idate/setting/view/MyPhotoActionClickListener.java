/*
 * Routes the action bar button to the visible page: page 1 toggles the video fragment's edit mode,
 * and any other page asks its photo list fragment to handle the edit click.
 */
package com.netease.idate.setting.view;

import android.view.View;

class MyPhotoActionClickListener implements View.OnClickListener {
	final ActivityMyPhoto activity;

	MyPhotoActionClickListener(ActivityMyPhoto activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.viewPager.getCurrentItem() == 1) {
			activity.videoFragment.toggleEditMode();
		} else {
			PhotoListFragment fragment = (PhotoListFragment) activity.pagerAdapter
					.getItem(activity.viewPager.getCurrentItem());
			fragment.onEditClick();
		}
	}

}
