/*
 * Web client for the level table page: it shows the CustomWebView's progress indicator while a
 * page loads and hides it when loading finishes. URL loading is handled by the base class, and
 * onReceivedError takes no action.
 */
package com.netease.idate.profile.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LevelTableWebViewClient extends WebViewClient {
    final LevelTableFragment owner;

    LevelTableWebViewClient(LevelTableFragment levelTableFragment) {
        this.owner = levelTableFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        return super.shouldOverrideUrlLoading(webView, str);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // The owner's webView is assigned in bindViews, and callbacks that arrive while it is null
        // are ignored.
        if (this.owner.webView != null) {
            this.owner.webView.showProgress();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        if (this.owner.webView != null) {
            this.owner.webView.hideProgress();
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }
}
