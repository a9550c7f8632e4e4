/*
 * Supplies the photo screen's pages from fragments the activity already holds, so no page is
 * created here. With uploadType 1 the pages are public, video and private; otherwise every
 * position gets one fragment chosen by tabIndex.
 */
package com.netease.idate.setting.view;

import android.view.ViewGroup;

import com.netease.idate.common.BaseFragment;

public class MyPhotoPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final ActivityMyPhoto activity;

	public MyPhotoPagerAdapter(ActivityMyPhoto activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public android.support.v4.app.Fragment getItem(int position) {
		BaseFragment fragment = null;
		if (activity.uploadType == 1) {
			switch (position) {
			case 0:
				fragment = activity.publicFragment;
				break;
			case 1:
				fragment = activity.videoFragment;
				break;
			case 2:
				fragment = activity.privateFragment;
				break;
			}
		} else {
			fragment = (activity.tabIndex == 0) ? activity.publicFragment
					: activity.privateFragment;
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		// The page count comes straight from the activity's pageMode, which must match the
		// positions getItem can fill; a position with no case returns null.
		return activity.pageMode;
	}
}
