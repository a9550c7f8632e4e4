/*
 * Handles the verification result for ActivityPhoneVerify. On success it closes the dialog and
 * moves on to registration with the app's current uid and the phone this callback was built with.
 * On failure it closes the dialog and shows a toast.
 */
package com.netease.idate.login.view;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.net.request.LifecycleCallback;

class PhoneVerifyCallback extends LifecycleCallback<Object> {
    final ActivityPhoneVerify phoneVerify;
    /**
     * Captured when the callback is built, so edits made to the input while the request runs do
     * not change the number passed on.
     */
    final String phone;

    PhoneVerifyCallback(ActivityPhoneVerify phoneVerify, String phone) {
        this.phoneVerify = phoneVerify;
        this.phone = phone;
    }

    @Override
    protected void onData(int code, String message, Object data) {
        phoneVerify.dismissLoadingDialog();
        phoneVerify.proceedToRegister(EngagementApp.getInstance().getUid(), phone);
    }

    @Override
    protected void onError(int code, String message) {
        phoneVerify.dismissLoadingDialog();
        switch (code) {
            case 1010:
                ToastUtil.showToastRes(phoneVerify, R.string.reg_tip_verify_error);
                break;
            default:
                // Any code other than 1010 shows the server message through the custom toast.
                ToastUtil.showCustomToast(message);
                break;
        }
    }
}
