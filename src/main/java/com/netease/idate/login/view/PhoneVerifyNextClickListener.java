/*
 * Click handler that only calls showNationPicker on its ActivityPhoneVerify; it reads no input and
 * sends no request.
 */
package com.netease.idate.login.view;

import android.view.View;

class PhoneVerifyNextClickListener implements View.OnClickListener {
    final ActivityPhoneVerify phoneVerify;

    PhoneVerifyNextClickListener(ActivityPhoneVerify phoneVerify) {
        this.phoneVerify = phoneVerify;
    }

    @Override
    public void onClick(View v) {
        phoneVerify.showNationPicker();
    }
}
