/*
 * Runs the fragment's doLogin on each click of the login button, and all checks and request work
 * happen there.
 */
package com.netease.idate.login.view;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
    private final LoginFragment fragment;

    LoginButtonClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.doLogin();
    }
}
