/*
 * Completes a login started with the given account, password, token and login type. The base
 * LoginCallback handles each response first, and only then does the home fragment receive the new
 * user info.
 */
package com.netease.idate.home.view;

import android.support.v4.app.Fragment;

import com.netease.engagement.b.MemoryDataCenter;
import com.netease.idate.net.request.LoginCallback;
import com.netease.service.protocol.meta.LoginUserInfo;

class LoginUserInfoCallback extends LoginCallback {
    final HomeFragment homeFragment;

    LoginUserInfoCallback(HomeFragment tabMainActivity, Fragment fragment, String account, String password, String token, int loginType) {
        super(fragment, account, password, token, loginType);
        this.homeFragment = tabMainActivity;
    }

    @Override
    protected void onData(int i, String str, LoginUserInfo loginUserInfo) {
        super.onData(i, str, loginUserInfo);
        // Only non-null info is applied; the cached login info is removed before applyLoginUser
        // receives the new copy.
        if (loginUserInfo != null) {
            MemoryDataCenter.getInstance().removeLoginUserInfo();
            this.homeFragment.applyLoginUser(loginUserInfo);
        }
    }
}
