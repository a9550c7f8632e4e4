/*
 * One-shot tap handler installed by bindTapListener: dismisses the browser, then shows the current
 * page's watch buttons.
 */
package com.netease.idate.dynamic.adapter;

import android.view.View;

class PhotoTapDismissListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

	final PhotoPagerAdapter browser;
	
	PhotoTapDismissListener(PhotoPagerAdapter browser){
		this.browser = browser;
	}
	
	@Override
	public void onPhotoTap(View view, float x, float y) {
		browser.dismissCallback.onDismiss();
		// Reinstalls the adapter's tap listener on all photos, which replaces this listener.
		browser.setTapListener(browser.tapListener);
		browser.currentItemView.showWatchButtons();
	}
}
