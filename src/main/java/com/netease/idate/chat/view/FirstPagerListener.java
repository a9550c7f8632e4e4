/*
 * Keeps the gift page indicator of ActivitySendImitationShowInvite in step with its pager by
 * passing each selected page index to giftIndicator; scroll events are ignored.
 */
package com.netease.idate.chat.view;

import android.support.v4.view.ViewPager;

class FirstPagerListener implements ViewPager.OnPageChangeListener {
	final ActivitySendImitationShowInvite outer;

	FirstPagerListener(ActivitySendImitationShowInvite outer) {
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
		 outer.giftIndicator.setCurrentItem(position);
	}
}
