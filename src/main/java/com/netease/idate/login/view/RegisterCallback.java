/*
 * Handles the registration reply: on success it closes the waiting dialog and opens the details
 * page; on error it closes the dialog and picks a message by code.
 */
package com.netease.idate.login.view;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;

class RegisterCallback extends LifecycleCallback<Object> {
    final EntranceRegisterClickListener outer;

    RegisterCallback(EntranceRegisterClickListener outer, android.support.v4.app.Fragment owner) {
        super(owner);
        this.outer = outer;
    }

    @Override
    protected void onData(int status, String msg, Object data) {
        outer.fragment.dismissLoadingDialog();
        outer.fragment.goToRegisterDetail();
    }

    @Override
    protected void onError(int errorCode, String error) {
        outer.fragment.dismissLoadingDialog();
        // Codes 1010, 1013 and 1017 show fixed messages for a wrong verify code, a bad phone
        // format and an already registered number; 503 and 1014 show the server text in the error
        // dialog; any other code toasts the server text.
        switch (errorCode) {
        case 1010:
            ToastUtil.showToastRes(outer.fragment.activity, R.string.reg_tip_verify_error);
            break;
        case 1013:
            ToastUtil.showToastRes(outer.fragment.activity, R.string.reg_tip_mobile_format_invalid);
            break;
        case 1017:
            ToastUtil.showToastRes(outer.fragment.activity, R.string.reg_tip_register_already);
            break;
        case 503:
        case 1014:
            outer.fragment.showErrorDialog(error);
            break;
        default:
            ToastUtil.showToast(outer.fragment.activity, error);
            break;
        }
    }
}
