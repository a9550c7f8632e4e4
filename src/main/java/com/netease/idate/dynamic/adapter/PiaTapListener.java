/*
 * Reports an action from a page canvas to the browser callback, passing that canvas.
 */
package com.netease.idate.dynamic.adapter;

import com.netease.engagement.view.pia.ActionCallback;
import com.netease.engagement.view.pia.PiaCanvasView;

class PiaTapListener implements ActionCallback {

	final PhotoPagerAdapter browser;
	final PiaCanvasView itemView;
	
	PiaTapListener(PhotoPagerAdapter browser, PiaCanvasView itemView){
		this.browser = browser;
		this.itemView = itemView;
	}
	
	@Override
	public void onAction() {
		// Ignored until setBrowserCallback has been called.
		if(browser.browserCallback != null){
			browser.browserCallback.onCanvasAction(itemView);
		}	
	}
}
