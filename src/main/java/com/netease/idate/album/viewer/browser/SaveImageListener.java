package com.netease.idate.album.viewer.browser;

import android.view.View;

import com.netease.service.protocol.ProtocolManager;

/**
 * Long click handler that saves the page's picture, as the gallery's save option does.
 */
public class SaveImageListener implements View.OnLongClickListener{
	private String imageUrl;
	
	public SaveImageListener(String url) {
		super();
		this.imageUrl = url;
	}
	
	@Override
	public boolean onLongClick(View v) {
		ProtocolManager.getInstance().fetchImage(imageUrl);
		// Returning false leaves the long click unconsumed, so other handlers can still react.
		return false;
	}
}
