/*
 * A TransactionWrapper for the password login request that also holds the fragment it serves.
 */
package com.netease.idate.login.view;

import com.netease.idate.net.request.TransactionWrapper;

class LoginRequestHolder extends TransactionWrapper<String> {

    private final LoginFragment fragment;

    LoginRequestHolder(LoginFragment okFragment) {
        fragment = okFragment;
    }
}
