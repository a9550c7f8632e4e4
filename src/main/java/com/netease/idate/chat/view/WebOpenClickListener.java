/*
 * Click handler that opens the web screen's coin-charge tab from ActivitySendImitationShowInvite,
 * passing 1 as the tab argument.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.idate.webview.ActivityWeb;

class WebOpenClickListener implements View.OnClickListener {
	final ActivitySendImitationShowInvite outer;

	WebOpenClickListener(ActivitySendImitationShowInvite outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		 ActivityWeb.startCoinChargeTab(outer, 1);
	}
}
