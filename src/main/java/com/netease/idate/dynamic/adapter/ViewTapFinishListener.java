/*
 * Finishes the activity on a view tap; addItemView installs it when no photo tap listener was
 * given.
 */
package com.netease.idate.dynamic.adapter;

import android.app.Activity;
import android.view.View;

class ViewTapFinishListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {

	final PhotoPagerAdapter browser;
	
	ViewTapFinishListener(PhotoPagerAdapter browser){
		this.browser = browser;
	}
	
	@Override
	public void onViewTap(View view, float x, float y) {
		// A context that is not an activity ignores the tap.
		if(browser.context instanceof Activity){
			((Activity)browser.context).finish();
		}
	}

}
