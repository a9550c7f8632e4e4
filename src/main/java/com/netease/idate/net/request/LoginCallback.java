/*
 * Completes a login once the server returns the user record. It stores the session values, caches
 * the user, saves the account with the credentials given at construction and registers for push.
 * Push is initialised on success and on failure alike. These steps run on the main thread only
 * while the bound fragment or activity is alive; built with no binding, it is always alive.
 */
package com.netease.idate.net.request;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.bugtags.library.Bugtags;
import com.netease.date.R;
import com.netease.engagement.b.ConfigManager;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.push.PushManager;
import com.netease.idate.push.getui.GetuiManager;
import com.netease.service.app.AppContext;
import com.netease.service.db.account.AccountManager;
import com.netease.service.prefs.UserPrefs;
import com.netease.service.protocol.meta.LoginUserInfo;
import com.netease.service.app.UserSession;

public class LoginCallback extends LifecycleCallback<LoginUserInfo> {
    /**
     * Kept only so they can be passed to AccountManager.saveAccount after a successful login.
     */
    private String account;
    private String password;
    private String token;
    private int loginType;

    public LoginCallback(Fragment fragment, String account,
                         String password, String token, int loginType) {
        super(fragment);
        this.account = account;
        this.password = password;
        this.token = token;
        this.loginType = loginType;
    }

    public LoginCallback(Activity activity, String account, String password,
                         String token, int loginType) {
        super(activity);
        this.account = account;
        this.password = password;
        this.token = token;
        this.loginType = loginType;
    }

    public LoginCallback(String account, String password, String token, int loginType) {
        this.account = account;
        this.password = password;
        this.token = token;
        this.loginType = loginType;
    }

    /**
     * Runs on the main thread before the result arrives. It initialises ConfigManager and skips
     * init when that is already done.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!ConfigManager.getInstance().isInitialized()) {
            ConfigManager.getInstance().init();
        }
    }

    /**
     * A success code with a null body is turned into an error with code -2 and the generic network
     * error text, so onError still initialises push.
     */
    @Override
    protected void onData(int code, String message, LoginUserInfo data) {
        if (data != null) {
            saveLoginInfo(data);
            PushManager.init(AppContext.getContext());
            Bugtags.setUserData("userData", com.alibaba.fastjson.JSON.toJSONString(data));
            UserPrefs.setTimestamp(EngagementApp.getInstance().getApplicationContext(), 0L);
        } else {
            onError(-2, AppContext.getContext().getString(R.string.net_error));
        }
    }

    @Override
    protected void onError(int code, String message) {
        PushManager.init(AppContext.getContext());
    }

    /**
     * Requires data.getUserInfo() to be non-null, since the coin balance, account record and uid
     * are all read from it. Nonce, expiry and signature are stored first; the uid is set just
     * before Getui registration.
     */
    private void saveLoginInfo(LoginUserInfo data) {
        if (data != null) {
            UserPrefs.setNonce(EngagementApp.getInstance(), data.getNonce());
            UserPrefs.setExpire(EngagementApp.getInstance(), data.getExpire());
            UserPrefs.setSignature(EngagementApp.getInstance(), data.getSignature());
            UserPrefs.setCoinBalance(data.getUserInfo().getCoinBalance());
            //更新本地内存缓存
            MemoryDataCenter.getInstance().setLoginUserInfo(data);
            //更新登录帐号
            AccountManager.getInstance().saveAccount(data.getUserInfo(), account, password, token, loginType);
            UserSession.setUid(data.getUserInfo().uid);
            GetuiManager.register(EngagementApp.getInstance());
        }
    }
}
