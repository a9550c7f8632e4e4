/*
 * Click handler for the bind button. It reads the phone, the SMS code and, when the activity asks
 * for it, a security code, then sends the bind request with a BindCallback that reports back to
 * the same activity.
 */
package com.netease.idate.login.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.api.IdateApi;

/**
 * 绑定
 *
 */
class BindClickListener implements View.OnClickListener {
    final ActivityBindMobile bindMobile;

    BindClickListener(ActivityBindMobile bindMobile) {
        this.bindMobile = bindMobile;
    }

    @Override
    public void onClick(View v) {
        String phone = bindMobile.phoneInput.getText().toString();
        String verifyCode = bindMobile.codeInput.getText().toString();
        // Stays empty unless needVerifyCode is set, so the request always gets a non-null string.
        String securityCode = "";
        if (bindMobile.needVerifyCode) {
            securityCode = bindMobile.verifyInput.getText().toString();
        }
        // Nothing is sent and no dialog is shown unless both activity checks pass.
        if (bindMobile.checkPhoneNotEmpty(phone) && bindMobile.checkCodeNotEmpty(verifyCode)) {
            bindMobile.showProgressDialog(null, bindMobile.getString(
                    R.string.reg_tip_waitting_bind), false);
            IdateApi.getInstance().bindMobile(phone, verifyCode, securityCode, new BindCallback(
                    this, bindMobile));
        }
    }
}
