/*
 * Click handler that asks the server for a bind-type verification code for the entered phone, with
 * a BindVerifyCodeCallback that reports back to the same activity.
 */
package com.netease.idate.login.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.idate.login.model.meta.MobileVerifyCodeInfo;

/**
 * 获取验证码
 *
 */
class VerifyCodeClickListener implements View.OnClickListener {
    final ActivityBindMobile bindMobile;

    VerifyCodeClickListener(ActivityBindMobile bindMobile) {
        this.bindMobile = bindMobile;
    }

    @Override
    public void onClick(View v) {
        String phone = bindMobile.phoneInput.getText().toString();
        // Without a phone that passes the activity check, no dialog opens and no request is made.
        if (bindMobile.checkPhoneNotEmpty(phone)) {
            bindMobile.showProgressDialog(
                    null, bindMobile.getString(R.string.common_tip_is_waitting), false);
            IdateApi.getInstance().requestVerifyCode(MobileVerifyCodeInfo.TYPE_BIND, phone, new BindVerifyCodeCallback(
                    this, bindMobile));
        }
    }
}
