/*
 * Click handler that checks the phone and code fields on ActivityPhoneVerify. If the network is
 * up, it shows loading and asks the activity to check the code; without network it only shows a
 * network error toast.
 */
package com.netease.idate.login.view;

import android.view.View;

import com.netease.util.NetworkUtils;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;

class PhoneLoginClickListener implements View.OnClickListener {
    final ActivityPhoneVerify phoneVerify;

    PhoneLoginClickListener(ActivityPhoneVerify phoneVerify) {
        this.phoneVerify = phoneVerify;
    }

    @Override
    public void onClick(View v) {
        String phone = phoneVerify.phoneInput.getText().toString();
        String verifyCode = phoneVerify.codeInput.getText().toString();

        // If either activity check fails, this handler does nothing further.
        if (phoneVerify.checkPhoneNotEmpty(phone) && phoneVerify.checkCodeNotEmpty(verifyCode)) {
            if (NetworkUtils.isNetworkAvailable(phoneVerify)) {
                phoneVerify.showLoading();
                phoneVerify.checkVerifyCode(phone, verifyCode);
            } else {
                ToastUtil.showToastRes(phoneVerify, R.string.net_error);
            }
        }
    }
}
