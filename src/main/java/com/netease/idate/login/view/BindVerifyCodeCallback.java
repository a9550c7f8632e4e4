/*
 * Handles the reply to a bind-type verification code request sent by VerifyCodeClickListener. On
 * success it closes the dialog, starts the activity's countDownTimer and shows a toast that the
 * code was sent. On failure it closes the dialog and picks a reaction from the error code,
 * handling 1017, 503 and 1014 the same way BindCallback does.
 */
package com.netease.idate.login.view;

import android.app.Activity;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.login.model.meta.MobileVerifyCodeInfo;
import com.netease.idate.net.request.LifecycleCallback;

class BindVerifyCodeCallback extends LifecycleCallback<MobileVerifyCodeInfo> {
    final VerifyCodeClickListener clickListener;

    BindVerifyCodeCallback(VerifyCodeClickListener clickListener,
                           Activity activity) {
        super(activity);
        this.clickListener = clickListener;
    }

    @Override
    protected void onData(int code, String message, MobileVerifyCodeInfo data) {
        clickListener.bindMobile.dismissLoadingDialog();
        // The countdown starts only after the server accepts the request, so a failed send leaves
        // the timer idle.
        clickListener.bindMobile.countDownTimer.start();
        ToastUtil.showToastRes(clickListener.bindMobile.context, R.string.reg_tip_verify_code_send);
    }

    @Override
    protected void onError(int code, String message) {
        clickListener.bindMobile.dismissLoadingDialog();
        switch (code) {
            case 1011:
                ToastUtil.showToastRes(clickListener.bindMobile.context,
                        R.string.reg_tip_verify_code_too_many);
                break;
            case 1017:
                ToastUtil.showToastRes(clickListener.bindMobile.context,
                        R.string.reg_tip_register_already);
                break;
            // 503 and 1014 reset the verify state with no toast; any unlisted code shows the
            // server message.
            case 503:
            case 1014:
                clickListener.bindMobile.resetVerifyState();
                break;
            default:
                ToastUtil.showToast(clickListener.bindMobile.context, message);
                break;
        }
    }
}
