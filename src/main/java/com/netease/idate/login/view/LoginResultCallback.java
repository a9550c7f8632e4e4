/*
 * Handles the reply to the profile request made after a token is obtained. On data it saves the
 * account as the last one used, with its avatar URL, crown id and sex, then goes home. On error it
 * picks a toast, a dialog or a page by code, and on finish it re-enables the login button.
 */
package com.netease.idate.login.view;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.net.request.LoginCallback;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.LoginMinInfo;
import com.netease.service.protocol.meta.LoginUserInfo;
import com.netease.service.settings.AppSettings;

class LoginResultCallback extends LoginCallback {
    final LoginFragment fragment;

    /**
     * The fragment is passed twice, once as the LoginCallback host and once for this class's own
     * use, together with the credentials and type of this attempt.
     */
    LoginResultCallback(LoginFragment fragment, android.support.v4.app.Fragment host, String account, String password, String loginToken, int type) {
        super(host, account, password, loginToken, type);
        this.fragment = fragment;
    }

    protected void onData(int state, String msg, LoginUserInfo data) {
        super.onData(state, msg, data);
        fragment.dismissLoadingDialog();
        if (data != null) {
            ToastUtil.showToast(fragment.activity, fragment.getString(R.string.reg_tip_login_success));
            String account = fragment.account;
            // Saved per account; onStart and LoginInputWatcher read this back through
            // getLoginMinInfo to show the avatar before login.
            AppSettings.saveLastAccount(fragment.activity, account);
            //把头像地址,性别记下来.
            String mainAvatarUrl = data.getUserInfo().portraitUrl192;
            int crownId = data.getUserInfo().crownId;
            int sex = data.getUserInfo().sex;
            LoginMinInfo info = new LoginMinInfo(mainAvatarUrl, crownId, sex);
            AppSettings.saveLoginMinInfo(fragment.activity, account, info);
            fragment.gotoHome(data.getUserInfo().portraitStatus);
        }
    }

    @Override
    protected void onError(int code, String message) {
        super.onError(code, message);
        fragment.dismissLoadingDialog();
        switch(code) {
            case 502:
                ToastUtil.showToast(fragment.activity, fragment.getString(R.string.reg_tip_no_register_error));
                break;
            case 507:
            case 1017:
                // Kept in fragment.dialog so that DismissDialogClickListener can close it; the
                // second button has no listener.
                fragment.dialog = DensityUtils.createDialog(fragment.activity, message, R.string.to_weixin_advise, new DismissDialogClickListener(this),
                        R.string.authentication_roger, null, false);
                fragment.dialog.show();
                break;
            case 508:
                // 508 opens the registration details with the app's current uid, and 517 opens
                // phone verification.
                fragment.gotoRegisterDetail(EngagementApp.getInstance().getUid());
                break;
            case 517:
                fragment.startPhoneVerify();
                return;
            default:
                ToastUtil.showToast(fragment.activity, message);
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        fragment.loginButton.setEnabled(true);
    }

}
