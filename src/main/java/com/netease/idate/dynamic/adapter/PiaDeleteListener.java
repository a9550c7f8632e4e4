/*
 * Forwards tag-panel events from one page canvas to the browser callback, adding that canvas to
 * deletion reports.
 */
package com.netease.idate.dynamic.adapter;

import com.netease.engagement.view.pia.PiaCanvasView;
import com.netease.engagement.view.pia.TagPanelListener;
import com.netease.service.protocol.meta.PiaInfo;

import java.util.List;

class PiaDeleteListener implements	TagPanelListener {


	final PhotoPagerAdapter browser;
	final PiaCanvasView itemView;
	
	PiaDeleteListener(PhotoPagerAdapter browser, PiaCanvasView itemView){
		this.browser = browser;
		this.itemView = itemView;
	}
	
	@Override
	public void onTagsDeleted(List<PiaInfo> piaInfos) {
		// A deletion is dropped when no callback is set.
		if(browser.browserCallback != null){
			browser.browserCallback.onTagsDeleted(piaInfos, itemView);
		}
	}

	@Override
	public void onAttachView(PiaCanvasView canvasView) {
		// Unlike deletion, attach and clear events need browserCallback to be set beforehand.
		browser.browserCallback.onAttachView(canvasView);
	}

	@Override
	public void onClear() {
		browser.browserCallback.onClear();
	}

}
