/*
 * Text watcher that asks ActivityRegisterDetail to check its form again after each edit. The
 * before-change and on-change hooks are empty, so the check always sees the finished text.
 */
package com.netease.idate.login.view;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterInputWatcher implements TextWatcher {
    final ActivityRegisterDetail registerDetail;

    RegisterInputWatcher(ActivityRegisterDetail registerDetail) {
        this.registerDetail = registerDetail;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        registerDetail.validateInput();
    }
}
