/*
 * Reports tag changes on one page to the browser callback, together with that page's position.
 */
package com.netease.idate.dynamic.adapter;

import com.netease.engagement.view.pia.TagStateListener;
import com.netease.service.protocol.meta.PiaInfo;

class PiaEditListener implements TagStateListener {

	final PhotoPagerAdapter browser;
	final int position;
	
	PiaEditListener(PhotoPagerAdapter browser, int position){
		this.browser = browser;
		this.position = position;
	}
	
	@Override
	public void onTagSelected(PiaInfo data) {
		if(browser.browserCallback != null){
			// A selection is sent with visible set to false.
			browser.browserCallback.onTagChanged(data, position, false);
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		if(browser.browserCallback != null){
			// A visibility change is sent without tag data.
			browser.browserCallback.onTagChanged(null, position, visible);
		}
	}
}
