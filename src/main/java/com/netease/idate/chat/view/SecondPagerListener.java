package com.netease.idate.chat.view;

import android.support.v4.view.cp;

/**
 * Only the single-int callback acts: its position becomes showIndicator's current item.
 */
class SecondPagerListener implements cp {
	final ActivitySendImitationShowInvite outer;

	SecondPagerListener(ActivitySendImitationShowInvite outer) {
		this.outer = outer;
	}

	@Override
	public void b(int state) {
		
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {
		
	}

	@Override
	public void a(int position) {
		 outer.showIndicator.setCurrentItem(position);
	}
}
