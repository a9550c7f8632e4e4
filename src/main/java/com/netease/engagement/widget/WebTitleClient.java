/*
 * Copies each page title the web view receives into the action bar of its hosting activity, when
 * that activity is an ActivityEngagementBase. An empty title or a missing action bar is skipped
 * and leaves the current title in place.
 */
package com.netease.engagement.widget;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.actionbar.CustomActionBarView;

class WebTitleClient extends WebChromeClient {
    final CustomWebView webView;

    WebTitleClient(CustomWebView view) {
        webView = view;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Any other context type gets no title update.
        if (webView.getContext() instanceof ActivityEngagementBase) {
            ActivityEngagementBase activity = ((ActivityEngagementBase) webView.getContext());
            CustomActionBarView actionBarView = activity.getActionBarView();
            if (actionBarView != null && !TextUtils.isEmpty(title)) {
                actionBarView.setTitle(title);
            }
        }
    }

}
