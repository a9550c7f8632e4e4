/*
 * Sends the account and password that doLogin stored on the fragment to ProtocolManager.login, and
 * the fragment's shared loginCallback receives the reply.
 */
package com.netease.idate.login.view;

import com.netease.service.protocol.ProtocolManager;

class DelayedLoginTask implements Runnable {

    private final LoginFragment fragment;

    public DelayedLoginTask(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    public void run() {
        ProtocolManager.getInstance().login(fragment.account, fragment.password, this.fragment.loginCallback);
    }
}
