/*
 * Handles the account lookup made after error 502 for an email. A found account replaces the typed
 * one, and the password login is sent again through the shared loginCallback. No account, or an
 * error, ends in a toast.
 */
package com.netease.idate.login.view;

import android.text.TextUtils;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.login.model.meta.QueryAccountInfo;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.ProtocolManager;

class QueryAccountCallback extends LifecycleCallback<QueryAccountInfo> {
    private final LoginFragment fragment;

    QueryAccountCallback(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    protected void onData(int state, String msg, QueryAccountInfo data) {
        if (data != null && !TextUtils.isEmpty(data.getAccount())) {
            // The password is read from the field again and rechecked rather than reused from the
            // first attempt.
            String password = this.fragment.passwordInput.getText().toString();
            if (this.fragment.checkPassword(password)) {
                this.fragment.account = data.getAccount();
                this.fragment.password = password;
                ProtocolManager.getInstance().login(this.fragment.account, this.fragment.password, this.fragment.loginCallback);

            }
        } else {
            ToastUtil.showToast(this.fragment.activity, this.fragment.getString(R.string.reg_tip_account_mobile_no_register_error));
        }
    }

    @Override
    protected void onError(int code, String message) {
        // Hides the loading dialog before the toast; 502 gets the not-registered text, and other
        // codes get the server message.
        fragment.dismissLoadingDialog();
        switch (code) {
            case 502:
                ToastUtil.showToast(fragment.activity, fragment.getString(R.string.reg_tip_no_register_error));
                break;
            default:
                ToastUtil.showToast(fragment.activity, message);
        }
    }
}
