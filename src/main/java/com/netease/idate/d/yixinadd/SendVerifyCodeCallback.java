/*
 * Handles the verification code request made by ResendClickListener, reaching the dialog through
 * that listener's owner. Both outcomes hide the waiting indicator first. Success starts the resend
 * countdown and shows the code-sent tip.
 */
package com.netease.idate.d.yixinadd;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.login.model.meta.MobileVerifyCodeInfo;

class SendVerifyCodeCallback extends LifecycleCallback<MobileVerifyCodeInfo> {

    final ResendClickListener owner;

    SendVerifyCodeCallback(ResendClickListener owner) {
        this.owner = owner;
    }

    @Override
    protected void onData(int statusCode, String message, MobileVerifyCodeInfo data) {
        this.owner.owner.hideWaiting();
        this.owner.owner.verifyTimer.start();
        ToastUtil.showToastRes(this.owner.owner.context, R.string.reg_tip_verify_code_send);
    }

    @Override
    protected void onError(int statusCode, String message) {
        this.owner.owner.hideWaiting();
        // Status 1011 gets the too-many-requests tip and 1017 the already-registered tip. Any
        // other code shows the server's message as is.
        switch (statusCode) {
            case 1011:
                ToastUtil.showToastRes(this.owner.owner.context, R.string.reg_tip_verify_code_too_many);
                return;
            case 1017:
                ToastUtil.showToastResource(this.owner.owner.context, R.string.reg_tip_register_already);
                return;
            default:
                ToastUtil.showToast(this.owner.owner.context, message);
                return;
        }
    }
}
