/*
 * Click handler that loads a fixed URL or javascript: string into the given WebView on every
 * click.
 */
package com.netease.engagement.dialog;

import android.view.View;
import android.webkit.WebView;

final class LoadUrlClickListener implements View.OnClickListener {

	final WebView webView;
	final String url;

	LoadUrlClickListener(WebView webView, String url) {
		this.webView = webView;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		webView.loadUrl(url);
	}
}
