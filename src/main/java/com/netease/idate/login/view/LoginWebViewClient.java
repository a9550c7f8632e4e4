/*
 * Web view client that reports page start and finish to the login page's progress listener, when
 * one is set. It also checks each started URL that contains "result": if isResultUrl accepts it,
 * the page handles it as the result page; otherwise an error toast is shown.
 */
package com.netease.idate.login.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

class LoginWebViewClient extends WebViewClient {
	final LoginPage loginPage;

	LoginWebViewClient(LoginPage loginPage) {
		this.loginPage = loginPage;
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
		// progressListener may be null, so each callback checks it before reporting start or
		// finish.
		if (loginPage.progressListener != null) {
			loginPage.progressListener.onLoadStarted();
		}
		// URLs without "result" are never checked. A URL that contains it but fails isResultUrl
		// gets the toast instead of the result handling.
		if (url.contains("result")) {
			if (loginPage.isResultUrl(url)) {
				loginPage.onResultUrlLoaded();
			} else {
				loginPage.showToastText(EngagementApp.getInstance().getResources().getString(R.string.string_505866888));
			}
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (loginPage.progressListener != null) {
			loginPage.progressListener.onLoadFinished();
		}
	}
}
