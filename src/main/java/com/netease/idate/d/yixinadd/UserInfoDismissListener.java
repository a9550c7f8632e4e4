/*
 * When the dialog is dismissed, calls showLoginPopup on the controller with the stored user info.
 */
package com.netease.idate.d.yixinadd;

import android.content.DialogInterface;

import com.netease.service.protocol.meta.LoginUserInfo;

class UserInfoDismissListener implements DialogInterface.OnDismissListener {
    final FateDialogController dialog;
    final LoginUserInfo userInfo;

    UserInfoDismissListener(FateDialogController dialog, LoginUserInfo userInfo) {
        this.dialog = dialog;
        this.userInfo = userInfo;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // this.dialog refers to the controller; the parameter of the same name is the dismissed
        // dialog.
        this.dialog.showLoginPopup(userInfo);
    }
}
