/*
 * Shows a user's level screen: avatar, nickname, current level, progress toward the next level and
 * a web page holding the level table. onCreateView binds the views and asks a PrivateDataPresenter
 * for private data. The presenter answers through onItem, which fills the header and loads the
 * table page picked by the user's sex. LevelTableWebViewClient reads the webView field to show and
 * hide page progress. onDestroy stops the presenter and destroys the WebView.
 */
package com.netease.idate.profile.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.engagement.view.ProgressTextView;
import com.netease.engagement.widget.CustomWebView;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.profile.ProfileBaseView;
import com.netease.idate.profile.presenter.PrivateDataPresenter;
import com.netease.service.protocol.ServerUrlConfig;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.protocol.meta.UserPrivateData;

public class LevelTableFragment extends BaseFragment implements ProfileBaseView {
    /**
     * Both base URLs are built once, when the class loads, and end in "uid=", so the uid is
     * appended straight after them.
     */
    private static final String levelTableUrlMale = ServerUrlConfig.getInstance().buildUrl("webviews/leveltable?sex=0&uid=");
    private static final String levelTableUrlFemale = ServerUrlConfig.getInstance().buildUrl("webviews/leveltable?sex=1&uid=");

    private HeadView headView;

    private TextView nickView;
    private TextView levelView;
    private ProgressTextView progressView;
    private TextView levelNameView;
    CustomWebView webView;

    private PrivateDataPresenter presenter;
    /**
     * Made together with the fragment so it already exists when bindViews installs it on the
     * WebView.
     */
    private WebViewClient webViewClient = new LevelTableWebViewClient(this);

    @Override
    public void onItem(Object obj) {
        showUserLevel((UserPrivateData) obj);
    }

    public static LevelTableFragment newInstance() {
        return new LevelTableFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_level_table, viewGroup, false);
        bindViews(inflate);
        // The presenter must be created before the load call, and onDestroy relies on it being
        // set.
        this.presenter = new PrivateDataPresenter(this);
        this.presenter.loadPrivateData();
        return inflate;
    }

    private void bindViews(View view) {
        this.headView = (HeadView) view.findViewById(R.id.profile);
        this.nickView = (TextView) view.findViewById(R.id.nick);
        this.levelView = (TextView) view.findViewById(R.id.level);
        this.progressView = (ProgressTextView) view.findViewById(R.id.show);
        this.levelNameView = (TextView) view.findViewById(R.id.level_name);
        this.webView = (CustomWebView) view.findViewById(R.id.webview);
        // clearCache(true) also removes disk-cached files, so each opening fetches the table
        // again.
        this.webView.getWebView().requestFocus();
        this.webView.getWebView().clearCache(true);
        this.webView.getWebView().setWebViewClient(this.webViewClient);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.onStop();
        if (this.webView != null) {
            this.webView.getWebView().destroy();
        }
    }

    public void showUserLevel(UserPrivateData userPrivateData) {
        // Rendering is skipped when the fragment is no longer attached, since getString needs an
        // activity.
        if (getActivity() != null) {
            UserInfo userInfo = userPrivateData.getUserInfo();
            this.headView.setProfileWithVip(userInfo.uid, userInfo.isVip, 3, userInfo.portraitUrl192, userInfo.sex);
            this.nickView.setText(userInfo.nick);
            // Both labels use the level_num format, one with the current level and one with the
            // next.
            this.levelView.setText(getString(R.string.level_num, Integer.valueOf(userInfo.level)));
            this.progressView.setProgress(userInfo.usercp, userInfo.nextUsercp);
            this.levelNameView.setText(getString(R.string.level_num, Integer.valueOf(userInfo.nextLevel)));
            switch (userInfo.sex) {
                case 0:
                    // appendVersion is given '&' because the URL already has a query string; a uid
                    // of 42 gives the sex=0 base followed by "42", then whatever appendVersion
                    // adds after an '&'.
                    this.webView.getWebView().loadUrl(ServerUrlConfig.getInstance().appendVersion(levelTableUrlMale + userInfo.uid, '&'));
                    return;
                case 1:
                    this.webView.getWebView().loadUrl(ServerUrlConfig.getInstance().appendVersion(levelTableUrlFemale + userInfo.uid, '&'));
                    return;
                // Any sex other than 0 or 1 leaves the web view without a page.
                default:
                    return;
            }
        }
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Presenter errors are shown to the user as a toast with the message text.
     */
    @Override
    public void onError(String str) {
        showToastText(str);
    }
}
