/*
 * Handles the bindYixin reply started by a SubmitClickListener, reaching the dialog through that
 * listener's owner field. A non-null result is stored as the dialog's friendInfo and opens the
 * set-password view. A null result branches on the dialog's friendStatus.
 */
package com.netease.idate.d.yixinadd;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.YixinAddFriendInfo;

/**
 * Result of bindYixin. Waiting is hidden first on both paths.
 */
class SubmitCallback extends LifecycleCallback<YixinAddFriendInfo> {

    private final SubmitClickListener owner;

    SubmitCallback(SubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    protected void onData(int code, String msgTip, YixinAddFriendInfo result) {
        owner.owner.hideWaiting();
        if (result == null) {
            // When friendStatus is anything but 2, a friend request is sent for userId, but only
            // if userId is positive. With userId 0 nothing more happens, and the waiting indicator
            // is already hidden.
            if (owner.owner.friendStatus != 2) {
                if (owner.owner.userId > 0) {
                    owner.owner.sendFriendRequest(owner.owner.userId);
                }
            } else {
                // With friendStatus 2, the view depends on whether the package im.yixin is
                // installed: register-success if it is, the install view if not.
                boolean appInstalled = DensityUtils.isAppInstalled(owner.owner.context, "im.yixin");
                if (appInstalled) {
                    owner.owner.showRegisterSuccess();
                } else {
                    owner.owner.bindInstallView();
                }
            }
        } else {
            owner.owner.friendInfo = result;
            owner.owner.showSetPasswordView();
        }
    }

    @Override
    protected void onError(int code, String msgTip) {
        owner.owner.hideWaiting();
        // Codes 1013, 1010 and 1017 show fixed invalid-format, verify-error and already-registered
        // strings. Any other code toasts the server's msgTip.
        switch (code) {
            case 1013:
                ToastUtil.showToastRes(owner.owner.context, R.string.reg_tip_mobile_format_invalid);
                break;
            case 1010:
                ToastUtil.showToastRes(owner.owner.context, R.string.reg_tip_verify_error);
                break;
            case 1017:
                ToastUtil.showToastRes(owner.owner.context, R.string.reg_tip_register_already);
                break;
            default:
                ToastUtil.showToast(owner.owner.context, msgTip);
                break;
        }
    }
}
