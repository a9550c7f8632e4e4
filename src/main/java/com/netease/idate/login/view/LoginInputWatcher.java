/*
 * Watches both the account and password fields, and after any edit re-checks both. It enables the
 * login button only when both are non-empty and shows the clear button only when the account is
 * non-empty. It reloads the saved avatar when the account text has changed.
 */
package com.netease.idate.login.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.netease.service.protocol.meta.LoginMinInfo;
import com.netease.service.settings.AppSettings;

class LoginInputWatcher implements TextWatcher {
    final LoginFragment fragment;

    LoginInputWatcher(LoginFragment fg) {
        this.fragment = fg;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String accountTxt = this.fragment.accountInput.getText().toString();
        String pwTxt = this.fragment.passwordInput.getText().toString();
        if (TextUtils.isEmpty(accountTxt) || TextUtils.isEmpty(pwTxt)) {
            this.fragment.loginButton.setEnabled(false);
        } else {
            this.fragment.loginButton.setEnabled(true);
        }
        if (TextUtils.isEmpty(accountTxt)) {
            this.fragment.clearAccountButton.setVisibility(View.GONE);
        } else {
            this.fragment.clearAccountButton.setVisibility(View.VISIBLE);
        }

        // Comparing with lastAccount keeps password edits and onStart's own setText from repeating
        // the AppSettings lookup; for example, typing "b" after "a" looks up "ab".
        if (!this.fragment.lastAccount.equals(accountTxt)) {
            LoginMinInfo info = AppSettings.getLoginMinInfo(this.fragment.activity, accountTxt);
            this.fragment.updateAvatar(info);
        }

        this.fragment.lastAccount = accountTxt;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
