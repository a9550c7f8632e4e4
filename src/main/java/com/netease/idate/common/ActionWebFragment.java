/*
 * Shows one web page in a CustomWebView below the host activity's action bar. newInstance puts the
 * URL and title into the arguments, and onCreate reads them back. onCreateView inflates the layout
 * and attaches an ActionWebViewClient, which toggles the progress indicator through this
 * fragment's webView field. onActivityCreated then sets or hides the action-bar title and starts
 * the load, so the view must already exist. The host activity must be an ActivityEngagementBase,
 * because updateActionBar casts to it without checking.
 */
package com.netease.idate.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.widget.CustomWebView;
import com.netease.idate.common.actionbar.CustomActionBarView;

public class ActionWebFragment extends BaseFragment {
    private String url;
    private String pageTitle;

    CustomWebView webView;
    /**
     * The client keeps a reference back to this fragment and reads webView on each page event, so
     * it is built together with the fragment.
     */
    private WebViewClient webViewClient = new ActionWebViewClient(this);

    public static ActionWebFragment newInstance(String system_url, String title) {
        ActionWebFragment fragment = new ActionWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("system_action_url", system_url);
        bundle.putString("system_action_url_title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("system_action_url");
            pageTitle = getArguments().getString("system_action_url_title");
        }
    }

    private void updateActionBar() {
        // Throws ClassCastException if the fragment is hosted by any activity that is not an
        // ActivityEngagementBase.
        CustomActionBarView actionbar = ((ActivityEngagementBase) this.getActivity()).getActionBarView();
        if (!TextUtils.isEmpty(pageTitle))
            actionbar.setTitle(pageTitle);
        else
            actionbar.hideTitleLayout();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = null;
        root = (LinearLayout) inflater.inflate(R.layout.fragment_action_layout, container, false);
        webView = (CustomWebView) root.findViewById(R.id.webview);
        webView.getWebView().requestFocus();
        // Passing true also clears the on-disk cache, so each new view fetches the page fresh.
        webView.getWebView().clearCache(true);
        webView.getWebView().setWebViewClient(webViewClient);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateActionBar();
        // webView is set only by onCreateView, so without a view nothing is loaded.
        if (webView != null) {
            webView.getWebView().loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {

        // Both references are dropped so the client and the view no longer point at each other
        // through this fragment. The client's null check on webView relies on this.
        super.onDestroy();
        if (webView != null) {
            webView = null;
        }
        if (webViewClient != null) {
            webViewClient = null;
        }
    }
}
