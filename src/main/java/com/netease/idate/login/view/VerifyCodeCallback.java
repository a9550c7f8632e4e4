/*
 * Handles the verify-code reply: both paths close the waiting dialog and set the fragment's aesKey
 * for the later register request, then either start the countdown or report the error.
 */
package com.netease.idate.login.view;

import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.login.model.meta.MobileVerifyCodeInfo;

class VerifyCodeCallback extends LifecycleCallback<MobileVerifyCodeInfo> {
    final SendVerifyCodeClickListener outer;
    final View view;

    VerifyCodeCallback(SendVerifyCodeClickListener outer, android.support.v4.app.Fragment owner, View view) {
        super(owner);
        this.outer = outer;
        this.view = view;
    }

    @Override
    protected void onData(int status, String msg, MobileVerifyCodeInfo data) {
        outer.fragment.dismissLoadingDialog();
        // A null reply leaves aesKey null, just as a failed request does.
        outer.fragment.aesKey = data != null ? data.getAESKey() : null;
        ToastUtil.showToastRes(outer.fragment.activity, R.string.reg_tip_verify_code_send);
        // view is the clicked verify button; 60 starts a 60-second countdown on it.
        outer.updateCountdown((TextView) view, 60);
    }

    @Override
    protected void onError(int errorCode, String error) {
        outer.fragment.dismissLoadingDialog();
        outer.fragment.aesKey = null;
        // 503 and 1014 open the error dialog, 1017 the resend dialog and 1011 a fixed
        // too-many-codes toast; other codes toast the server text.
        switch (errorCode) {
        case 503:
        case 1014:
            outer.fragment.showErrorDialog(error);
            break;
        case 1017:
            outer.fragment.showResendDialog(error);
            break;
        case 1011:
            ToastUtil.showToastRes(outer.fragment.activity, R.string.reg_tip_verify_code_too_many);
            break;
        default:
            ToastUtil.showToast(outer.fragment.activity, error);
        }
    }
}
