/*
 * Stores a canvas's latest hide state in the adapter's pendingState, which clearPending resets.
 */
package com.netease.idate.dynamic.adapter;

import com.netease.engagement.view.pia.HideStateListener;

class PiaVisibilityListener implements HideStateListener {

	final PhotoPagerAdapter browser;
	
	PiaVisibilityListener(PhotoPagerAdapter browser){
		this.browser = browser;
	}
	
	@Override
	public void onHideChanged(boolean hidden) {
		// The last report wins, whichever page sent it.
		browser.pendingState = hidden;		
	}

}
