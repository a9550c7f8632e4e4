/*
 * Receives the result of the login that RegisterSubmitClickListener starts when no stored token
 * exists. On data it lets TokenParseTask handle the reply, copies getToken into the activity and
 * submits the registration. On error it closes the dialog and shows the message.
 */
package com.netease.idate.login.view;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.TokenParseTask;

class RegisterSubmitCallback extends TokenParseTask {
    final RegisterSubmitClickListener submitListener;

    RegisterSubmitCallback(RegisterSubmitClickListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    protected void onData(int ret, String msg, String token) {
        super.onData(ret, msg, token);
        submitListener.registerDetail.token = getToken();
        // A true result from submitRegistration leaves the dialog open; only false closes it here.
        if (!submitListener.registerDetail.submitRegistration()) {
            submitListener.registerDetail.dismissLoadingDialog();
        }
    }

    @Override
    protected void onError(int errorCode, String msg) {
        submitListener.registerDetail.dismissLoadingDialog();
        ToastUtil.showToast(submitListener.registerDetail, msg);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
    }
}
