/*
 * Shows the CustomWebView's progress indicator when a page starts loading and hides it when the
 * page finishes, reaching the view through the owning fragment's webView field. Each callback
 * checks for null because the fragment clears that field in onDestroy. Load errors are ignored,
 * and URL loading keeps the default behaviour.
 */
package com.netease.idate.common;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActionWebViewClient extends WebViewClient {
    final ActionWebFragment fragment;

    ActionWebViewClient(ActionWebFragment actionwebfragment) {
        fragment = actionwebfragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap facIcon) {
        if (fragment.webView != null) {
            fragment.webView.showProgress();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (fragment.webView != null) {
            fragment.webView.hideProgress();
        }
    }
}
