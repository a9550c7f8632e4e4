/*
 * Back button for the app center page: goes back in web history while that is possible, otherwise
 * finishes the activity.
 */
package com.netease.idate.setting.view;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
	final ActivityAppCenter owner;

	WebBackClickListener(ActivityAppCenter activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.webView.getWebView().canGoBack()) {
			this.owner.webView.getWebView().goBack();
		} else {
			this.owner.finish();
		}

	}
}
