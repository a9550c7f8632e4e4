/*
 * Shows a web page of recommended apps in a CustomWebView. onCreate configures the view to skip
 * caching, load images and run JavaScript, then loads a URL built from the protocol base URL and
 * the app channel, and styles the title bar. Back presses step through the web history before
 * closing, and onDestroy tears the web view down.
 */
package com.netease.engagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.netease.date.R;
import com.netease.engagement.widget.CustomWebView;
import com.netease.engagement.widget.TitleBar;
import com.netease.service.util.DialogHelper;
import com.netease.service.app.UserSession;
import com.netease.service.protocol.ProtocolConfig;

public class ActivityAppCenter extends BaseActivity {

    CustomWebView webView;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityAppCenter.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.enableCustomActionBar();
        webView = new CustomWebView(this);
        webView.getWebView().requestFocus();
        // Together with LOAD_NO_CACHE below, each open fetches the page from the network instead
        // of showing stored content.
        webView.getWebView().clearCache(true);
        webView.getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webView.getWebView().getSettings().setBlockNetworkImage(false);
        webView.getWebView().getSettings().setLoadsImagesAutomatically(true);
        webView.getWebView().getSettings().setJavaScriptEnabled(true);
        webView.getWebView().setWebViewClient(webViewClient);
        webView.getWebView().loadUrl(getAppCenterUrl());
        // Downloads started by the page are handed to a DownloadStarter bound to this activity.
        webView.getWebView().setDownloadListener(new DownloadStarter(this));
        webView.finishSetup();

        setContentView(webView);

        TitleBar titleBar = getCustomActionBar();
        titleBar.getBarView().setBackgroundColor(getResources().getColor(R.color.pri_info_choice_title_color));
        titleBar.setButtonBackground(R.drawable.titlebar_a_selector);
        titleBar.setLeftButton(R.drawable.bar_btn_back_a, R.string.back);
        titleBar.setTitleColor(this.getResources().getColor(R.color.black));
        titleBar.setTitleSize(20);
        titleBar.applyStyle();
        titleBar.setOnButtonClickListener(new ActionBarClickListener(this));
    }

    /**
     * Field initializers run before onCreate, so this client already exists when onCreate assigns
     * it to the web view.
     */
    private WebViewClient webViewClient = new AccountWebViewClient(this);

    @Override
    public void onBackPressed() {
        // The back key closes the activity only when the web history has no earlier page.
        if (webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();// 返回前一个页面
            return;
        }

        super.onBackPressed();
    }

    private String getAppCenterUrl() {
        // For example, a channel of abc gives BASE_URL followed by
        // recommend/apps?platform=1&channel=abc.
        String url = ProtocolConfig.BASE_URL + "recommend/apps?platform=1&channel="
                + DialogHelper.getChannel(UserSession.getContext());
        return url;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllViews detaches the children before the WebView is destroyed, and clearing the
        // field drops the activity's reference to it.
        if (webView != null) {
            webView.removeAllViews();
            webView.getWebView().destroy();
            webView = null;
        }
    }
}
