package com.netease.idate.album.viewer.browser;

import android.view.View;

import com.netease.idate.common.EngagementApp;

/**
 * Long click handler that passes the page's image URL to the app.
 */
public class SaveImageListener implements View.OnLongClickListener{
	private String imageUrl;
	
	public SaveImageListener(String url) {
		super();
		this.imageUrl = url;
	}
	
	@Override
	public boolean onLongClick(View v) {
		EngagementApp.getInstance().onImageLongClick(imageUrl);
		// Returning false leaves the long click unconsumed, so other handlers can still react.
		return false;
	}
}
