/*
 * Chrome client that copies each page title reported by the WebView into the container's title
 * text view.
 */
package com.netease.idate.music.floatwindow;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FloatWebChromeClient extends WebChromeClient {
	final FloatWebContainer owner;

	FloatWebChromeClient(FloatWebContainer owner) {
		this.owner = owner;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		owner.titleView.setText(title);
	}
}
