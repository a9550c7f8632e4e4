/*
 * Handles a click on a page canvas: notifies the browser callback, if one is set, then shows the
 * canvas's watch buttons.
 */
package com.netease.idate.dynamic.adapter;

import android.view.View;

import com.netease.engagement.view.pia.PiaCanvasView;

class ItemClickListener implements android.view.View.OnClickListener {

	final PhotoPagerAdapter browser;
	final PiaCanvasView itemView;
	
	ItemClickListener(PhotoPagerAdapter browser, PiaCanvasView piaCanvasView){
		this.browser = browser;
		this.itemView = piaCanvasView;
	}
	
	@Override
	public void onClick(View v) {
		if(browser.browserCallback != null){
			browser.browserCallback.onItemClick();
		}
		// Runs even when no callback is set.
		itemView.showWatchButtons();
	}

}
