/*
 * Handles the server reply to a mobile-binding request started by BindClickListener, reporting to
 * the ActivityBindMobile that the listener holds. On success it shows a toast and calls
 * onBindSuccess; on failure it closes the loading dialog and picks a reaction by error code.
 */
package com.netease.idate.login.view;

import android.app.Activity;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;

class BindCallback extends LifecycleCallback<Object> {
    /**
     * The owning activity is reached only through this listener's bindMobile field.
     */
    final BindClickListener bindClickListener;

    BindCallback(BindClickListener bindClickListener, Activity activity) {
        super(activity);
        this.bindClickListener = bindClickListener;
    }

    @Override
    protected void onData(int code, String message, Object data) {
        ToastUtil.showToastRes(bindClickListener.bindMobile.context,
                R.string.reg_tip_mobile_bind_success);
        bindClickListener.bindMobile.onBindSuccess();
    }

    @Override
    protected void onError(int code, String message) {
        // The dialog is closed before the switch, so every error path closes it.
        bindClickListener.bindMobile.dismissLoadingDialog();
        switch (code) {
            case 1010:
                ToastUtil.showToastRes(bindClickListener.bindMobile.context,
                        R.string.reg_tip_verify_error);
                break;
            case 1013:
                ToastUtil.showToastRes(bindClickListener.bindMobile.context,
                        R.string.reg_tip_mobile_format_invalid);
                break;
            case 1017:
                ToastUtil.showToastRes(bindClickListener.bindMobile.context,
                        R.string.reg_tip_register_already);
                break;
            // Codes 503 and 1014 show no toast; they only reset the verify state on the activity.
            case 503:
            case 1014:
                bindClickListener.bindMobile.resetVerifyState();
                break;
            // Any other code shows the server's own message text.
            default:
                ToastUtil.showToast(bindClickListener.bindMobile.context, message);
                break;
        }
    }
}
