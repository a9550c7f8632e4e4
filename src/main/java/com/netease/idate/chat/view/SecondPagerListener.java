/*
 * Keeps showIndicator of ActivitySendImitationShowInvite in step with its second pager by passing
 * each selected page index to it; scroll events are ignored.
 */
package com.netease.idate.chat.view;

import android.support.v4.view.ViewPager;

class SecondPagerListener implements ViewPager.OnPageChangeListener {
	final ActivitySendImitationShowInvite outer;

	SecondPagerListener(ActivitySendImitationShowInvite outer) {
		this.outer = outer;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		 outer.showIndicator.setCurrentItem(position);
	}
}
