/*
 * Ties HelpFragment's page loads to its progress indicator, showing it when a page starts and
 * hiding it when the page finishes.
 */
package com.netease.idate.setting.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {
    final HelpFragment owner;

    HelpWebViewClient(HelpFragment tHIS) {
        owner = tHIS;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The default returns false, so links open inside this same WebView.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The indicator is skipped while the fragment has no web view.
        if (this.owner.webView != null) {
            this.owner.webView.showProgress();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (this.owner.webView != null) {
            this.owner.webView.hideProgress();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
