/*
 * Sets the adapter's displayRectChanged flag whenever a photo's zoom or pan matrix changes; the
 * rectangle itself is ignored.
 */
package com.netease.idate.dynamic.adapter;

import android.graphics.RectF;

class DisplayRectListener implements uk.co.senab.photoview.PhotoViewAttacher.OnMatrixChangedListener {

	final PhotoPagerAdapter browser;
	
	DisplayRectListener(PhotoPagerAdapter browser){
		this.browser = browser;
	}
	
	@Override
	public void onMatrixChanged(RectF rect) {
		browser.displayRectChanged = true;
	}

}
