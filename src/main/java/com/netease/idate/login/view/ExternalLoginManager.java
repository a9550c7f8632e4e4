package com.netease.idate.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.netease.common.log.FileLog;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.model.WXinTokenHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.net.request.TransactionWrapper;
import com.netease.service.config.AppSettings;
import com.netease.service.helper.BaiduLocationHelper;
import com.netease.service.helper.WeChatShare;
import com.netease.service.protocol.ProtocolConfig;
import com.netease.service.protocol.meta.WXinTokenInfo;
import com.netease.util.CryptoUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import java.util.Arrays;

/**
 * Sign-in through an outside account for the login and register pages: 3 QQ, 4 Weibo, 5 Weixin,
 * 7 Facebook. The outside token goes to the exchange (or the token refresh), and its answer logs
 * the user in; the outcome is posted on the event bus.
 */
public class ExternalLoginManager {
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";
    /** WeChat's token service (code to token); the backend's address answers for it. */
    private static final String WEIXIN_TOKEN_URL = ProtocolConfig.SERVER + "/sns/oauth2/access_token";

    private static ExternalLoginManager instance;

    /** The screen that runs the sign-in (loading dialog, toasts, settings). */
    ActivityEngagementBase fragment;
    BaiduLocationHelper locationHelper;
    /** Answers the token refresh: saves the returned credential, then reports it. */
    TransactionWrapper<String> callback;
    String userName;
    String accessToken;
    Oauth2AccessToken weiboToken;
    String facebookId;
    String facebookToken;

    private int loginType;
    private boolean restored;
    private boolean loggingIn;
    private Tencent tencent;
    private SsoHandler ssoHandler;
    private CallbackManager facebookCallbackManager;

    public static ExternalLoginManager getInstance(ActivityEngagementBase activity) {
        if (instance == null) {
            instance = new ExternalLoginManager();
        }
        instance.fragment = activity;
        return instance;
    }

    public void init() {
        if (locationHelper == null) {
            locationHelper = new BaiduLocationHelper(fragment.getApplicationContext());
        }
        callback = new AccountStringCallback(this).setCallback(new LoginEventCallback(this));
    }

    public void login(Activity activity, int type) {
        // release() forgets the screen, so the screen that signs in now is taken anew.
        fragment = (ActivityEngagementBase) activity;
        if (locationHelper == null) {
            init();
        }
        loginType = type;
        loggingIn = true;
        switch (type) {
            case 3:
                tencent = Tencent.createInstance(QQ_APP_ID, activity);
                tencent.login(activity, "all", new QqLoginListener(this));
                break;
            case 4:
                ssoHandler = new SsoHandler(activity, new WeiboAuth(activity, WEIBO_APP_KEY,
                        WEIBO_REDIRECT_URL, ""));
                ssoHandler.authorize(new WeiboLoginListener(this));
                break;
            case 5:
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = String.valueOf(System.currentTimeMillis());
                WeChatShare.getInstance().getApi().sendReq(req);
                break;
            case 7:
                facebookCallbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(facebookCallbackManager,
                        new FacebookProfileCallback(this));
                LoginManager.getInstance().logInWithReadPermissions(activity,
                        Arrays.asList("public_profile"));
                break;
        }
    }

    public int getLoginType() {
        return loginType;
    }

    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    public void setLoggingIn(boolean loggingIn) {
        this.loggingIn = loggingIn;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (loginType) {
            case 3:
                Tencent.onActivityResultData(requestCode, resultCode, data, new QqLoginListener(this));
                break;
            case 4:
                if (ssoHandler != null) {
                    ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
                break;
            case 7:
                if (facebookCallbackManager != null) {
                    facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    /** Sends the outside token to the exchange; its answer carries the login token. */
    void startExchangeLogin(String url) {
        fragment.showLoading();
        IdateApi.getInstance().getByUrl(url, new CaptchaStringCallback(this)
                .setCallback(new ExternalTokenCallback(this, locationHelper)));
    }

    void loginWithFacebook(String id, String token) {
        fragment.showLoading();
        IdateApi.getInstance().queryFbUrs(token, new FacebookTokenCallback(this));
    }

    void postWeixinToken(WXinTokenHolder holder) {
        EventBus.getDefault().post(holder);
    }

    /** WeChat's answer to the sign-in (WXEntryActivity): its code is turned into WeChat's token, which ExternalLoginCallback posts. */
    public static void onWeixinCode(String code) {
        instance.fragment.showLoading();
        IdateApi.getInstance().getByUrl(WEIXIN_TOKEN_URL + "?appid=" + WEIXIN_APP_ID + "&code=" + code
                + "&grant_type=authorization_code", new CaptchaStringCallback(instance).setCallback(new ExternalLoginCallback(instance)));
    }

    /** WeChat's token goes to the exchange as QQ's (target=1) and Weibo's (target=3) do, with target=13. */
    void exchangeWeixinToken(WXinTokenInfo token) {
        accessToken = token.getAccess_token();
        if (TextUtils.isEmpty(AppSettings.getExchangeAppId(fragment))) {
            fragment.showLoading();
            IdateApi.getInstance().initMobApp(callback);
        } else {
            String url = null;
            try {
                url = ProtocolConfig.BASE_URL + "outerLogin/oauth2/exchageMobLoginToken.do?id=" + AppSettings.getExchangeAppId(fragment)
                        + "&params=" + CryptoUtil.encryptAesString("target=13&access_token=" + accessToken, AppSettings.getExchangeKey(fragment));
            } catch (Exception e) {
                FileLog.logException(e);
            }
            startExchangeLogin(url);
        }
    }

    /** Drops the page and the location tracking of the last sign-in; the next page starts anew. */
    /** Shares a web page to QQ through the QQ SDK. */
    public void shareToQQ(Activity activity, String title, String url, String imageUrl, String summary, String appName) {
        if (tencent == null) {
            tencent = Tencent.createInstance(QQ_APP_ID, activity);
        }
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imageUrl);
        params.putString("summary", summary);
        params.putString("appName", appName);
        tencent.shareToQQ(activity, params, null);
    }

    public void release() {
        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper = null;
        }
        tencent = null;
        ssoHandler = null;
        facebookCallbackManager = null;
        fragment = null;
    }
}
