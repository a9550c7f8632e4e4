/*
 * Web view client for the app center activity. It shows the activity's progress indicator while a
 * page loads and hides it when loading ends, copying the page title into the activity title at
 * both points; URL and key handling fall through to the default client.
 */
package com.netease.idate.setting.view;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AppCenterWebClient extends WebViewClient {

    final ActivityAppCenter owner;

    AppCenterWebClient(ActivityAppCenter activityAppCenter) {
        owner = activityAppCenter;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The activity's web view field may be null; then neither the progress indicator nor the
        // title is updated.
        if (owner.webView != null) {
            owner.webView.showProgress();
            owner.setTitle(view.getTitle());
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (owner.webView != null) {
            owner.webView.hideProgress();
            owner.setTitle(view.getTitle());
        }

    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }

}
