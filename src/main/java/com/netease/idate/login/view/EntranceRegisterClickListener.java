/*
 * Register button handler: it validates phone, verify code, password and agreement, then sends the
 * registration request and leaves the answer to RegisterCallback.
 */
package com.netease.idate.login.view;

import android.view.View;

import com.netease.date.R;
import com.netease.dc.DCManager;
import com.netease.idate.api.IdateApi;
import com.netease.idate.login.util.LoginRequestBuilder;
import com.netease.service.config.AppSettings;

class EntranceRegisterClickListener implements View.OnClickListener{
        final RegisterEntranceFragment fragment;

        EntranceRegisterClickListener(RegisterEntranceFragment fragment) {
            this.fragment=fragment;
        }

        @Override
        public void onClick(View v) {
            String phone = fragment.phoneInput.getText().toString();
            String verifyCode = fragment.verifyInput.getText().toString();
            String pwd = fragment.passwordInput.getText().toString();
            // The checks run left to right and stop at the first failure, so at most one toast
            // appears, for the earliest invalid field.
            if (fragment.checkPhoneNumber(phone) && fragment.checkVerifyCode(verifyCode) && fragment.checkPassword(pwd)
                    && fragment.checkAgreement()) {
                fragment.showDialog(null, fragment.getString(R.string.reg_tip_waitting_register), false);
                // The password and code travel only inside parameters encrypted with aesKey, which
                // VerifyCodeCallback stored from the last verify-code reply; RegisterCallback
                // later closes the waiting dialog shown just above.
                IdateApi.getInstance().register(phone, LoginRequestBuilder
                        .buildEncryptedParams(phone, pwd, verifyCode, fragment.aesKey), AppSettings.getDeviceId(fragment.getContext()),
                        new RegisterCallback(this, fragment));
                // The click is tracked as soon as the request is sent, before any answer arrives.
                DCManager.getInstance().trackClickReg(phone);
            }
        }

}
