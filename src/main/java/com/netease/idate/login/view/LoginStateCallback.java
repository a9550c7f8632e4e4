/*
 * Receives the password login reply through loginCallback. A non-empty token leads to
 * submitLoginInfo. An empty token or an error re-enables the button and hides the dialog, and for
 * errors the toast text is chosen by code.
 */
package com.netease.idate.login.view;

import android.text.TextUtils;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.TokenParseTask;

class LoginStateCallback extends TokenParseTask {
    private final LoginFragment fragment;

    LoginStateCallback(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    protected void onData(int state, String msg, String data) {
        super.onData(state, msg, data);
        fragment.loginInProgress = false;
        fragment.loginToken = getToken();
        if (!TextUtils.isEmpty(fragment.loginToken)) {
            fragment.submitLoginInfo();
        } else {
            fragment.loginButton.setEnabled(true);
            fragment.dismissLoadingDialog();
        }
    }

    protected void onError(int code, String message) {
        fragment.loginButton.setEnabled(true);
        fragment.dismissLoadingDialog();
        String errorMessage = fragment.getString(R.string.reg_tip_login_error);
        switch (code) {
            case 502:
                // For 502, an email account (type 0) is looked up with queryAccount instead of
                // showing a toast; type 6 with 502 shows the no-user text.
                if (fragment.accountType == 0) {
                    fragment.queryAccount();
                    return;
                } else {
                    errorMessage = fragment.getString(R.string.reg_tip_no_user_error);
                    break;
                }
            case 504:
                errorMessage = fragment.getString(R.string.reg_tip_password_error);
                break;
            default:
                // Other codes show the server's message, or the generic login error when that
                // message is empty.
                if (TextUtils.isEmpty(message)) {
                    errorMessage = fragment.getString(R.string.reg_tip_login_error);
                    break;
                }else{
                    errorMessage = message;
                }
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showToast(fragment.activity, errorMessage);
        }
    }
}
