/*
 * Keeps PrivatePicPagerFragment in step with the pager: each page selection updates the current
 * index and picture, resets zoom when the page really changed, and refreshes the title and
 * checkbox.
 */
package com.netease.idate.chat.view;

class PicPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final PrivatePicPagerFragment	owner;
	/**
	 * Starts at -1, so the first selection always counts as a change and resets the scale.
	 */
	private int						lastPosition;

	PicPageChangeListener(PrivatePicPagerFragment owner) {
		this.owner = owner;
		lastPosition = -1;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		owner.currentIndex = owner.pager.getCurrentItem();
		owner.currentPicture = owner.pictures.get(owner.currentIndex);
		if (lastPosition != position) {
			if (owner.adapter != null) {
				owner.adapter.setScale(1.0f);
			}
		}
		lastPosition = position;
		owner.refreshTitle(position);
	}

}
