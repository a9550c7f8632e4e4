/*
 * Ties the web view of an ActivityCommonWebEntrance to that activity's UI. When a page starts, it
 * resets the title bar buttons, shows the loading view, hides the input bar and notifies the
 * entrance. When a page finishes, it hides the loading view, sets the page title, creates the
 * cookie sync manager and logs whether a cookie exists. Each navigation first goes through
 * WebUrlHandler, which can consume the URL or close the page.
 */
package com.netease.idate.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.common.log.FileLog;
import com.netease.engagement.dialog.WebUrlHandler;
import com.netease.idate.common.EngagementApp;

class EntranceWebViewClient extends WebViewClient {

    final ActivityCommonWebEntrance entrance;
    EntranceWebViewClient(ActivityCommonWebEntrance entrance){
        this.entrance = entrance;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        entrance.getTitleBar().resetLeftButton();
        entrance.getTitleBar().resetRightButton();
        entrance.loadingView.show();
        // inputBar can be null, so it is hidden only when present. Pages that need it must show it
        // again after this reset.
        if(entrance.inputBar != null) {
            entrance.inputBar.setVisibility(View.GONE);
        }
        // Called after the generic UI reset so that the entrance's own per-URL handling runs last.
        entrance.handlePageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        entrance.loadingView.hide();
        entrance.setPageTitle(view.getTitle());
        //手动创建cookie同步管理器
        CookieSyncManager.createInstance(EngagementApp.getInstance());
        // Logs only whether a cookie exists for the URL, not its value.
        FileLog.logVerbose("webview", "onPageFinished cookieManager.hasCookie = "+ (CookieManager.getInstance().getCookie(url) != null));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL itself. Result 0 means the handler
        // consumed the URL, 1 means it consumed it and the page should close, and any other value
        // lets the WebView load the URL normally.
        switch (WebUrlHandler.handleUrl(entrance, url, entrance)){
            case 0:
                return true;
            case 1:
                entrance.closePage();
                return true;
            default:
                return false;
        }
    }
}
