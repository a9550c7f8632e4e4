/*
 * Watcher attached to all three inputs of the registration page; after any edit it rereads all
 * three and enables the register button only when none is empty.
 */
package com.netease.idate.login.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
    final RegisterEntranceFragment fragment;

    InputTextWatcher(RegisterEntranceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String mobile = fragment.phoneInput.getText().toString();
        String verify = fragment.verifyInput.getText().toString();
        String pwd = fragment.passwordInput.getText().toString();
        // Only emptiness is checked here; format and length rules run later in the register
        // button's checks, so a filled but invalid form still enables the button.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(verify) || TextUtils.isEmpty(pwd)) {
            fragment.registerButton.setEnabled(false);
        }else {
            fragment.registerButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
