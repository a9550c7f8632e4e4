/*
 * Reads a url from the intent and shows it in a WebView, closing at once when no url was given. In
 * onCreate the activity registers a loop-back listener with ProtocolManager, which onDestroy
 * removes. Without needLogin the url loads directly. With needLogin, it fetches the user's private
 * data, shows the spinner and asks ProtocolManager for a ticket through EntranceStringCallback,
 * chained to TicketLoadCallback. webView, targetUrl, ticket and userInfo are package-visible, and
 * so are helpers such as handlePageStarted, hideLoading and showError, which the classes given
 * this activity can reach. Several WebViewCallback methods are empty here and do nothing.
 */
package com.netease.idate.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.netease.date.R;
import com.netease.engagement.dialog.WebUrlHandler;
import com.netease.engagement.dialog.WebViewCallback;
import com.netease.engagement.widget.TitleBar;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.ProtocolConfig;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ServerUrlConfig;
import com.netease.service.protocol.meta.OrderDCBean;
import com.netease.service.protocol.meta.UserInfo;

import java.net.URLEncoder;

/**
 * The common web page: loads a url in a WebView under the app's title bar. With needLogin the page
 * is opened signed in: the account token is exchanged for a ticket first (TicketLoadCallback).
 * Links of the neteasedate:// scheme go to WebUrlHandler, which calls back here.
 */
public class ActivityCommonWebEntrance extends ActivityEngagementBase implements WebViewCallback {

    /**
     * Private keys, so start is the only way to fill these extras.
     */
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_NEED_LOGIN = "extra_need_login";

    WebView webView;
    ContentLoadingProgressBar loadingView;
    View inputBar;
    EditText inputEdit;
    String targetUrl;
    String ticket;
    UserInfo userInfo;
    private LoopBackReloadListener loopBackListener;

    public static void start(Context context, String url, boolean needLogin) {
        Intent intent = new Intent(context, ActivityCommonWebEntrance.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_NEED_LOGIN, needLogin);
        // Starting an activity from a context that is not an Activity, such as an application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Both openUrl and open forward to start with the same arguments.
     */
    public static void openUrl(Context context, String url, boolean needLogin) {
        start(context, url, needLogin);
    }

    public static void open(Context context, String url, boolean needLogin) {
        start(context, url, needLogin);
    }

    /** The account host's page that signs the ticket in and then goes on to the (encoded) url. */
    static String buildUrlWithTicket(String encodedUrl, String ticket) {
        // encodedUrl must already be URL-encoded, or its own ? and & would split this outer query.
        // ticket is appended as it is.
        return ProtocolConfig.BASE_URL + "interfaces/mobileapp/ticketLogin.do?ticket=" + ticket + "&url=" + encodedUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_entrance);
        getTitleBar();
        webView = (WebView) findViewById(R.id.web_view);
        loadingView = (ContentLoadingProgressBar) findViewById(R.id.web_loading);
        inputBar = findViewById(R.id.web_input_bar);
        inputEdit = (EditText) findViewById(R.id.web_input_edit);
        // Pages here run JavaScript and may use DOM storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new EntranceWebViewClient(this));

        // Registered before the url check, so even the early finish below reaches onDestroy with a
        // listener to remove.
        loopBackListener = new LoopBackReloadListener(this);
        ProtocolManager.getInstance().addCallback(loopBackListener);

        targetUrl = getIntent().getStringExtra(EXTRA_URL);
        // A null or empty url closes the screen without loading anything.
        if (TextUtils.isEmpty(targetUrl)) {
            finish();
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_NEED_LOGIN, false)) {
            // The user-data fetch and the ticket request are both started here, and nothing orders
            // them against each other.
            AccountManager.getInstance().fetchUserPrivateData(new UserInfoCallback(this));
            loadingView.show();
            // Read once and given both to the request and to TicketLoadCallback, so they work with
            // the same key.
            String secretKey = AppSettings.getSecretKey(this);
            ProtocolManager.getInstance().requestTicket(AppSettings.getAppId(this), secretKey,
                    ServerUrlConfig.getInstance().getCachedKey(),
                    new EntranceStringCallback(this).setCallback(new TicketLoadCallback(this, secretKey)));
        } else {
            // The plain path never shows the spinner.
            webView.loadUrl(targetUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page's history first and leaves the screen only when there is no earlier
        // page.
        if (webView != null && webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removed before the WebView is torn down and before super.onDestroy.
        ProtocolManager.getInstance().removeCallback(loopBackListener);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /** Called when a page starts loading; the page's own title replaces the old one when done. */
    void handlePageStarted(String url) {
        // Blanked as soon as a new page starts, so the previous page's title is not shown over it.
        getTitleBar().setTitle("");
    }

    void setPageTitle(String title) {
        getTitleBar().setTitle(title);
    }

    void closePage() {
        finish();
    }

    void hideLoading() {
        loadingView.hide();
    }

    void showError(String message) {
        // The spinner hides even for an empty message; a toast appears only when there is text.
        loadingView.hide();
        if (!TextUtils.isEmpty(message))
            ToastUtil.showToast(this, message);
    }

    void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onChargeStart(String chargeActionId) {
        // The balance shown by the app is read again once a charge starts.
        AccountManager.getInstance().fetchUserPrivateData(new ActivityUserInfoCallback(this, this));
    }

    @Override
    public void onWeixinOrder(OrderDCBean weixinOrder) {
    }

    @Override
    public void onAlipayOrder(OrderDCBean alipayOrder) {
    }

    /** neteasedate://callback_webview_add_btn?title=..&url=..: a right button that opens url here. */
    @Override
    public void onAddButton(String data) {
        // A missing title or url parameter yields null. A null url makes the button do nothing.
        Uri uri = Uri.parse(data);
        final String url = uri.getQueryParameter("url");
        getTitleBar().setRightButton(uri.getQueryParameter("title"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebUrlHandler gets the url first, and a negative result means it did not handle
                // it, so the WebView loads it instead.
                if (!TextUtils.isEmpty(url) && WebUrlHandler.handleUrl(ActivityCommonWebEntrance.this, url,
                        ActivityCommonWebEntrance.this) < 0)
                    webView.loadUrl(url);
            }
        });
    }

    @Override
    public void onUploadPhoto(String data, String action, String type) {
    }

    /** Shows the input bar; its send button hands the text to the page (SendMessageClickListener). */
    @Override
    public void onAddCommentBox(String content, String actionId, String receiverNick, String receiverSex,
                                String receiverId, String display) {
        // Only the string "0" hides the bar; any other value, null included, shows it.
        if ("0".equals(display)) {
            inputBar.setVisibility(View.GONE);
            return;
        }
        inputBar.setVisibility(View.VISIBLE);
        inputEdit.setHint(content);
        // Each call sets a new listener, so the send button always uses the most recent ids.
        findViewById(R.id.web_input_send).setOnClickListener(
                new SendMessageClickListener(this, actionId, receiverNick, receiverSex, receiverId));
    }

    @Override
    public void onPhotoShare(String data) {
    }

    @Override
    public void onHideLeftButton() {
        getTitleBar().hideLeftButton();
    }

    @Override
    public void onStargirlGift(Activity activity, String data) {
    }

    @Override
    public void onPayUnavailable() {
        // Only shows a toast; nothing else changes on the page.
        ToastUtil.showToastRes(this, R.string.web_pay_unavailable);
    }
}
