/*
 * Keeps the next button of ActivityPhoneVerify enabled only while both the phone field and the
 * code field hold text.
 */
package com.netease.idate.login.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PhoneInputWatcher implements TextWatcher {
    final ActivityPhoneVerify phoneVerify;

    PhoneInputWatcher(ActivityPhoneVerify phoneVerify) {
        this.phoneVerify = phoneVerify;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable argument is ignored and both fields are read again, so one watcher can
        // serve either field.
        String phoneNum = phoneVerify.phoneInput.getText().toString();
        String captchaNum = phoneVerify.codeInput.getText().toString();
        // Only a length of zero counts as empty; a field holding spaces enables the button.
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(captchaNum)) {
            phoneVerify.nextButton.setEnabled(false);
        } else {
            phoneVerify.nextButton.setEnabled(true);
        }
    }
}
