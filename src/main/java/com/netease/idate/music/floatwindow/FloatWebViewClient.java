/*
 * WebView client whose URL-loading hook defers to the base WebViewClient, so the WebView handles
 * each navigation itself.
 */
package com.netease.idate.music.floatwindow;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FloatWebViewClient extends WebViewClient {
	final FloatWebContainer owner;

	FloatWebViewClient(FloatWebContainer owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}
}
