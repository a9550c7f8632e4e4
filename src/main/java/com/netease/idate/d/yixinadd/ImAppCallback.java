/*
 * Handles a request reply for a YixinAddFriendDialog, hiding the waiting indicator first. On
 * success it checks for the package "im.yixin" and shows the register-success view if present, or
 * the install view if not. On error it closes the dialog if it is still showing and toasts the
 * server's message.
 */
package com.netease.idate.d.yixinadd;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.helper.DensityUtils;

class ImAppCallback extends LifecycleCallback<Object> {

    private final YixinAddFriendDialog owner;

    ImAppCallback(YixinAddFriendDialog owner) {
        this.owner = owner;
    }

    @Override
    protected void onData(int code, String msgTip, Object result) {
        owner.hideWaiting();
        //  检测易信是否安装
        boolean isAppInstalled = DensityUtils.isAppInstalled(owner.context, "im.yixin");
        if (isAppInstalled) {
            owner.showRegisterSuccess();
        } else {
            owner.bindInstallView();
        }
    }

    @Override
    protected void onError(int code, String msgTip) {
        owner.hideWaiting();
        if (owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
        ToastUtil.showToast(owner.context, msgTip);
    }
}
