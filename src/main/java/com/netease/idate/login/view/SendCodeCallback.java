/*
 * Handles the reply to a verification code request from ActivityPhoneVerify, closing the dialog
 * first on every reply. A success with code 0 shows a toast that the code was sent and starts a
 * 60-second resend countdown on verifyButton. Errors map the listed codes to their own strings or
 * fall back to the server message.
 */
package com.netease.idate.login.view;

import android.app.Activity;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;

class SendCodeCallback extends LifecycleCallback<Object> {
    final ActivityPhoneVerify phoneVerify;

    SendCodeCallback(ActivityPhoneVerify phoneVerify, Activity activity) {
        super(activity);
        this.phoneVerify = phoneVerify;
    }

    @Override
    protected void onData(int code, String message, Object data) {
        phoneVerify.dismissLoadingDialog();
        // onData with a nonzero code only closes the dialog, with no toast and no countdown.
        if (code == 0) {
            ToastUtil.showCustomToast(phoneVerify.getString(R.string.send_code_tips));
            // CountdownTask lowers this value by one on each run.
            phoneVerify.startResendCountdown(phoneVerify.verifyButton, 60);
        }
    }

    @Override
    protected void onError(int code, String message) {
        phoneVerify.dismissLoadingDialog();
        switch (code) {
            case 1013:
                ToastUtil.showToastRes(phoneVerify, R.string.reg_tip_mobile_format_invalid);
                break;
            case 1011:
                ToastUtil.showToastRes(phoneVerify, R.string.reg_tip_verify_code_too_many);
                break;
            case 1012:
                ToastUtil.showToastRes(phoneVerify, R.string.get_code_frequent);
                break;
            case 1009:
                ToastUtil.showCustomToast(phoneVerify.getString(R.string.phone_verify_limit));
                break;
            default:
                ToastUtil.showCustomToast(message);
                break;
        }
    }
}
