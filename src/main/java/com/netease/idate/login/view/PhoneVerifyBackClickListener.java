/*
 * Click handler that passes every click to the goBack method of its ActivityPhoneVerify.
 */
package com.netease.idate.login.view;

import android.view.View;

class PhoneVerifyBackClickListener implements View.OnClickListener {
    final ActivityPhoneVerify phoneVerify;

    PhoneVerifyBackClickListener(ActivityPhoneVerify phoneVerify) {
        this.phoneVerify = phoneVerify;
    }

    @Override
    public void onClick(View v) {
        phoneVerify.goBack();
    }
}
