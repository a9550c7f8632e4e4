/*
 * Keeps the photo screen's tab bar in step with its pager and tells the newly shown page that it
 * was selected. Scroll progress feeds the pager's offset display, and page selection checks the
 * matching tab before looking up that page's fragment.
 */
package com.netease.idate.setting.view;

import com.netease.date.R;
import com.netease.idate.home.HomeActions;

class MyPhotoPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final ActivityMyPhoto activity;

	MyPhotoPageListener(ActivityMyPhoto activity) {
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
		switch (position) {
		case 0:
			activity.tabGroup.check(R.id.photo_tab_private);
			break;
		case 1:
			activity.tabGroup.check(R.id.vedio_tab_private);
			break;
		case 2:
			activity.tabGroup.check(R.id.photo_tab_public);
			break;
		}
		// instantiateItem returns the fragment the FragmentPagerAdapter has already attached for
		// that position; pages that do not implement HomeActions get no callback.
		android.support.v4.app.Fragment fragment = null;
		if (activity.viewPager != null && activity.pagerAdapter != null) {
			fragment = (android.support.v4.app.Fragment) activity.pagerAdapter
					.instantiateItem(activity.viewPager, position);
		}
		if (fragment != null && fragment instanceof HomeActions) {
			((HomeActions) fragment).onTabSelected();
		}
	}

}
