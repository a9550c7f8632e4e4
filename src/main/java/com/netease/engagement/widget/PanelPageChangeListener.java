/*
 * Keeps the SysPortraitPanel page indicator in step with its pager: the index of a selected page
 * is copied to the indicator, and scroll callbacks are ignored.
 */
package com.netease.engagement.widget;

import android.support.v4.view.ViewPager;

class PanelPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final SysPortraitPanel owner;
	
	PanelPageChangeListener(SysPortraitPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

   @Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		owner.indicator.setCurrentItem(position);
	}

}
