package com.netease.engagement.widget;

import android.support.v4.view.cp;

class PanelPageChangeListener implements cp {
	
	final SysPortraitPanel owner;
	
	PanelPageChangeListener(SysPortraitPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void b(int state) {
		
	}

   @Override
	public void a(int position, float offset, int offsetPixels) {
		
	}

	@Override
	public void a(int position) {
		// Keeps the indicator on the same page as the pager.
		owner.indicator.setCurrentItem(position);
	}

}
