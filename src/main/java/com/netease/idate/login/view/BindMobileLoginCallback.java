/*
 * Login reply handler used by ActivityBindMobile. It first lets LoginCallback process the result.
 * When user info came back, it closes the dialog, shows a success toast, finishes the activity and
 * opens the main screen. Errors also run the parent's handling first and then map codes to toasts.
 */
package com.netease.idate.login.view;

import android.app.Activity;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LoginCallback;
import com.netease.service.protocol.meta.LoginUserInfo;

class BindMobileLoginCallback extends LoginCallback {
    final ActivityBindMobile bindMobile;

    BindMobileLoginCallback(ActivityBindMobile bindMobile, Activity activity,
                            String phone, String vCode, String redirectUrl, int source) {
        super(activity, phone, vCode, redirectUrl, source);
        this.bindMobile = bindMobile;
    }

    @Override
    protected void onData(int ret, String msg, LoginUserInfo o) {
        super.onData(ret, msg, o);
        // A null info object leaves the screen as it is, loading dialog included.
        if (o != null) {

            bindMobile.dismissLoadingDialog();
            ToastUtil.showToast(bindMobile.context,
                    bindMobile.getString(R.string.reg_tip_login_success));
            bindMobile.finish();
            bindMobile.goToMain();
        }
    }

    @Override
    protected void onError(int errorCode, String msg) {
        super.onError(errorCode, msg);
        bindMobile.dismissLoadingDialog();
        switch (errorCode) {
            case 507:
                ToastUtil.showToastRes(bindMobile.context, R.string.reg_tip_login_be_blacked);
                break;
            case 502:
                ToastUtil.showToast(bindMobile.context,
                        bindMobile.getString(R.string.reg_tip_no_register_error));
                break;
            // Codes other than 507 and 502 show the server's message.
            default:
                ToastUtil.showToast(bindMobile.context, msg);
                break;
        }
    }
}
