/*
 * On a click, asks ProtocolManager to fetch the stored URL as an image and then dismisses the
 * application's urlDialog.
 */
package com.netease.idate.common;

import android.view.View;

import com.netease.service.protocol.ProtocolManager;

class DialogUrlClickListener implements View.OnClickListener {

	final EngagementApp app;
	final String url;


	DialogUrlClickListener(EngagementApp application, String u) {
		this.app = application;
		this.url = u;
	}

	@Override
	public void onClick(View v) {
		ProtocolManager.getInstance().fetchImage(url);
		app.urlDialog.dismiss();
	}

}
