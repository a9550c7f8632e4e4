/*
 * Shows a help page in a CustomWebView built in code. A URL passed to newInstance is kept in the
 * arguments and loaded as given. Without one, the date help page for the account's sex is loaded,
 * the female page when getSex returns 0. HelpWebViewClient shows the view's progress indicator
 * while a page loads and hides it when the page finishes.
 */
package com.netease.idate.setting.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.netease.date.R;
import com.netease.engagement.widget.CustomWebView;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.ServerUrlConfig;

public class HelpFragment extends BaseFragment {

    /**
     * These URLs are static, so ServerUrlConfig's buildUrl and appendVersion run once, when the
     * class is first loaded.
     */
    private static final String femaleDateHelpUrl = ServerUrlConfig.getInstance().appendVersion(
            ServerUrlConfig.getInstance().buildUrl("views/webviews/helper/datehelpfemale.html"), '?');
    private static final String maleDateHelpUrl = ServerUrlConfig.getInstance().appendVersion(
            ServerUrlConfig.getInstance().buildUrl("views/webviews/helper/datehelpmale.html"), '?');
    /**
     * This class does not load the chat-skills pages itself; a caller can pass one to newInstance
     * as the external URL.
     */
    public static final String femaleChatSkillsUrl = ServerUrlConfig.getInstance().appendVersion(
            ServerUrlConfig.getInstance().buildUrl("views/webviews/helper/helpfemaledata.html#chatskills"), '?');
    public static final String maleChatSkillsUrl = ServerUrlConfig.getInstance().appendVersion(
            ServerUrlConfig.getInstance().buildUrl("views/webviews/helper/helpmaledata.html#chatskills"), '?');
    CustomWebView webView;
    private WebViewClient webViewClient = new HelpWebViewClient(this);
    /**
     * A null or empty value means the sex-specific date help page is loaded instead.
     */
    private String externalUrl = null;

    public static HelpFragment newInstance(String url) {
        HelpFragment webviewFragment = new HelpFragment();
        Bundle args = new Bundle();
        args.putString("external_url_key", url);
        webviewFragment.setArguments(args);
        return webviewFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are delivered again after the fragment is recreated, so the URL survives
        // without onSaveInstanceState.
        if (this.getArguments() != null) {
            externalUrl = this.getArguments().getString("external_url_key");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The cast below assumes the host is an ActivityEngagementBase; any other host throws
        // ClassCastException here.
        super.onActivityCreated(savedInstanceState);
        ((ActivityEngagementBase) getActivity()).getActionBarView().setTitle(R.string.setting_helpcenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new CustomWebView(this.getActivity());
        webView.getWebView().requestFocus();
        // The cache is cleared and caching turned off, so each visit fetches the help page from
        // the server.
        webView.getWebView().clearCache(true);
        webView.getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.init();
        // Page start and finish go to HelpWebViewClient, which drives the progress indicator.
        webView.getWebView().setWebViewClient(webViewClient);
        int sex = AccountManager.getInstance().getSex();

        if (!TextUtils.isEmpty(externalUrl)) {
            webView.getWebView().loadUrl(externalUrl);
        } else {
            // A sex of 0 selects the female page; every other value gets the male page.
            if (sex == 0) {
                webView.getWebView().loadUrl(femaleDateHelpUrl);
            } else {
                webView.getWebView().loadUrl(maleDateHelpUrl);
            }
        }
        // The CustomWebView itself is the fragment's root view.
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
