/*
 * Hosts a WebView with JavaScript and DOM storage turned on. The page is either loaded directly or
 * reached through a ticket request, and the request's callback objects receive this fragment.
 * setUrl has to run before the host activity is created, because onActivityCreated is the only
 * place that reads url and needLogin. After that, buildTicketUrl reads the package-level ticket
 * field, and hideLoading, showError and closePage end the wait. Of the WebViewCallback hooks, only
 * hiding the back button and the pay-unavailable toast act; the rest are empty.
 */
package com.netease.idate.webview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.netease.date.R;
import com.netease.engagement.dialog.WebViewCallback;
import com.netease.engagement.widget.TitleBar;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ServerUrlConfig;
import com.netease.service.protocol.meta.OrderDCBean;

import java.net.URLEncoder;

/**
 * A web page inside another screen (ActivityWeb, ActivityForCommonFragment). With needLogin the page
 * is opened signed in through a ticket, as in ActivityCommonWebEntrance. The host's title bar shows
 * the page title; its back button walks the page history first.
 */
public class WebViewFragment extends BaseFragment implements WebViewCallback {

    /**
     * The page address given to setUrl. With needLogin it is URL-encoded and wrapped together with
     * the ticket instead of being loaded directly.
     */
    private String url;
    private boolean needLogin;
    /**
     * Package-level, so classes in this package can read and set it. buildTicketUrl returns null
     * while it is null or empty.
     */
    String ticket;
    WebView webView;
    ContentLoadingProgressBar loadingView;
    TitleBar titleBar;

    /**
     * Takes effect only if called before onActivityCreated, which is the single place these two
     * values are read.
     */
    public void setUrl(String url, boolean needLogin) {
        this.url = url;
        this.needLogin = needLogin;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_web_view, container, false);
        webView = (WebView) root.findViewById(R.id.web_view);
        loadingView = (ContentLoadingProgressBar) root.findViewById(R.id.web_loading);
        // Both settings are applied before any loadUrl, so the very first page already runs with
        // script and DOM storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new FragmentWebViewClient(this));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the host activity is an ActivityEngagementBase; any other host throws
        // ClassCastException here.
        titleBar = ((ActivityEngagementBase) getActivity()).getTitleBar();
        titleBar.setOnBackClickListener(new BackClickListener(this));
        // With no url the back button is still wired, but the WebView stays blank and the loading
        // bar is never shown.
        if (TextUtils.isEmpty(url))
            return;
        if (needLogin) {
            // The progress bar stays up for the whole ticket request; hideLoading or showError
            // takes it down again.
            loadingView.show();
            String secretKey = AppSettings.getSecretKey(getActivity());
            // The request sends the app id and key saved at sign-in plus the server config's
            // cached key. The same secret key is also handed to the ticket callback.
            ProtocolManager.getInstance().requestTicket(AppSettings.getAppId(getActivity()), secretKey,
                    ServerUrlConfig.getInstance().getCachedKey(),
                    new FragmentStringCallback(this).setCallback(new FragmentTicketCallback(this, secretKey)));
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        // webView is null only if onCreateView never ran. destroy releases the native WebView
        // before the fragment goes.
        if (webView != null)
            webView.destroy();
        super.onDestroy();
    }

    /** The page url under the ticket, or null while there is no ticket. */
    String buildTicketUrl() {
        // Covers the time before a ticket is stored; callers must handle a null result.
        if (TextUtils.isEmpty(ticket))
            return null;
        // The page address is form-encoded first, e.g. "a?b=1&c=2" becomes "a%3Fb%3D1%26c%3D2",
        // before ActivityCommonWebEntrance combines it with the ticket.
        return ActivityCommonWebEntrance.buildUrlWithTicket(URLEncoder.encode(url), ticket);
    }

    void closePage() {
        // getActivity is null once the fragment is detached, so a late call does nothing.
        if (getActivity() != null)
            getActivity().finish();
    }

    void hideLoading() {
        loadingView.hide();
    }

    void showError(String message) {
        loadingView.hide();
        // The loading bar is hidden in every case; the toast is skipped when the message is empty
        // or the fragment is detached.
        if (getActivity() != null && !TextUtils.isEmpty(message))
            ToastUtil.showToast(getActivity(), message);
    }

    @Override
    public void onChargeStart(String chargeActionId) {
    }

    @Override
    public void onWeixinOrder(OrderDCBean weixinOrder) {
    }

    @Override
    public void onAlipayOrder(OrderDCBean alipayOrder) {
    }

    @Override
    public void onAddButton(String data) {
    }

    @Override
    public void onUploadPhoto(String data, String action, String type) {
    }

    @Override
    public void onAddCommentBox(String content, String actionId, String receiverNick, String receiverSex,
                                String receiverId, String display) {
    }

    @Override
    public void onPhotoShare(String data) {
    }

    @Override
    public void onHideLeftButton() {
        // Uses titleBar, which is only assigned in onActivityCreated.
        titleBar.hideLeftButton();
    }

    @Override
    public void onStargirlGift(Activity activity, String data) {
    }

    @Override
    public void onPayUnavailable() {
        // Shows a fixed string resource, so no message is needed from the page.
        ToastUtil.showToastRes(getActivity(), R.string.web_pay_unavailable);
    }
}
