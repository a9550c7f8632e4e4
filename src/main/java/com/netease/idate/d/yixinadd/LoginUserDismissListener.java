/*
 * When the dialog closes, asks the controller to show the login popup for the user info captured
 * at construction.
 */
package com.netease.idate.d.yixinadd;

import android.content.DialogInterface;

import com.netease.service.protocol.meta.LoginUserInfo;

class LoginUserDismissListener implements DialogInterface.OnDismissListener {
    final FateDialogController dialog;
    final LoginUserInfo userInfo;

    LoginUserDismissListener(FateDialogController dialog, LoginUserInfo userInfo) {
        this.dialog = dialog;
        this.userInfo = userInfo;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // this. is required because the parameter named dialog shadows the controller field.
        this.dialog.showLoginPopup(userInfo);
    }
}
