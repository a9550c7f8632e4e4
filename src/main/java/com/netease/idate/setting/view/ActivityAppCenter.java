/*
 * Shows a remote app-recommendation page inside a CustomWebView that fills the screen. onCreate
 * configures the inner WebView to skip its cache, load images and run JavaScript, attaches a
 * client and a download listener, and loads the URL from buildAppCenterUrl. Back presses walk the
 * page history first and leave the activity only when no history is left, and onDestroy tears the
 * WebView down.
 */
package com.netease.idate.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.netease.engagement.widget.CustomWebView;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.service.app.AppContext;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.ServerUrlConfig;

public class ActivityAppCenter extends ActivityEngagementBase{

    public static void start(Context c) {
        Intent i = new Intent(c, ActivityAppCenter.class);
        c.startActivity(i);
    }

    CustomWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.initActionBar();

        webView = new CustomWebView(this);
        webView.getWebView().requestFocus();
        // clearCache(true) together with LOAD_NO_CACHE below makes each visit fetch the page from
        // the network rather than from stored copies.
        webView.getWebView().clearCache(true);

        WebSettings ws = webView.getWebView().getSettings();
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.getWebView().getSettings().setBlockNetworkImage(false);
        webView.getWebView().getSettings().setLoadsImagesAutomatically(true);
        webView.getWebView().getSettings().setJavaScriptEnabled(true);
        webView.getWebView().setWebViewClient(webViewClient);
        webView.getWebView().loadUrl(buildAppCenterUrl());
        webView.getWebView().setDownloadListener(new AppCenterDownloadListener(this));

        webView.initLayout();

        setContentView(webView);

        getActionBarView().setLeftButton(new WebBackClickListener(this));
    }

    /**
     * Field initializers run when the activity object is built, before onCreate, so this client
     * already exists when onCreate passes it to the WebView.
     */
    private WebViewClient webViewClient = new AppCenterWebClient(this);

    @Override
    public void onBackPressed() {
        if(webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Example: a base URL ending in a slash yields base + "recommend/apps?platform=1&channel="
     * followed by the channel read from the app context.
     */
    private String buildAppCenterUrl() {
        return ServerUrlConfig.getInstance().getBaseUrl()
                + "recommend/apps?"
                + "platform=" + 1 + "&"
                + "channel=" + DensityUtils.getChannel(AppContext.getContext());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Child views are removed before the WebView is destroyed, and nulling the field lets a
        // repeated call skip this block.
        if (null != webView) {
            webView.removeAllViews();
            webView.getWebView().destroy();
            webView = null;
        }
    }
}
