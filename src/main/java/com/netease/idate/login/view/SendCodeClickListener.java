/*
 * Click handler that requests a verification code for the entered phone. It rejects empty or
 * all-blank input with a toast and takes the country code from nationButton. With the network up,
 * it shows a waiting dialog and asks the activity to send the code.
 */
package com.netease.idate.login.view;

import android.text.TextUtils;
import android.view.View;

import com.netease.util.NetworkUtils;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;

class SendCodeClickListener implements View.OnClickListener {
    final ActivityPhoneVerify phoneVerify;

    SendCodeClickListener(ActivityPhoneVerify phoneVerify) {
        this.phoneVerify = phoneVerify;
    }

    @Override
    public void onClick(View v) {
        String phone = phoneVerify.phoneInput.getText().toString();
        // The second test catches input made only of spaces; the untrimmed phone is still what
        // gets sent.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phone.trim())) {
            // The plus sign is removed, e.g. "+86" becomes "86", and that value is then sent as an
            // empty string; any other code is sent as its digits.
            String nation = phoneVerify.nationButton.getText().toString().replace("+", "");
            if ("86".equals(nation)) {
                nation = "";
            }

            if (NetworkUtils.isNetworkAvailable(phoneVerify)) {
                phoneVerify.showProgressDialog(null,
                        phoneVerify.getString(R.string.common_tip_is_waitting), false);
                phoneVerify.sendVerifyCode(phone, nation);
            } else {
                ToastUtil.showToastRes(phoneVerify, R.string.net_error);
            }

        } else {
            ToastUtil.showToastRes(phoneVerify, R.string.reg_tip_mobile_is_empty);
        }
    }
}
