/*
 * A TransactionWrapper for the login's String result that holds its RegisterSubmitClickListener;
 * the listener attaches a RegisterSubmitCallback to it.
 */
package com.netease.idate.login.view;

import com.netease.idate.net.request.TransactionWrapper;

class RegisterTokenCallback extends TransactionWrapper<String> {
    final RegisterSubmitClickListener submitListener;

    RegisterTokenCallback(RegisterSubmitClickListener submitListener) {
        this.submitListener = submitListener;
    }
}
