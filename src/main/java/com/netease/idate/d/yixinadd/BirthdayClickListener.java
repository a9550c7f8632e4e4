/*
 * Opens the award publish screen with the login user's birthday tips when the view is clicked. It
 * then cancels the controller's dialog and clears the reference, so the controller's later null
 * checks treat the dialog as gone.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

import com.netease.idate.award.view.ActivityAwardPublish;
import com.netease.service.protocol.meta.LoginUserInfo;

class BirthdayClickListener implements View.OnClickListener {
    final FateDialogController dialog;
    final LoginUserInfo userInfo;

    BirthdayClickListener(FateDialogController dialog, LoginUserInfo userInfo) {
        this.dialog = dialog;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        ActivityAwardPublish.startWithBirthday(dialog.activity, userInfo.getBirthdayTipsInfo());
        dialog.dialog.cancel();
        // Null after cancel() so code that tests dialog.dialog != null (YuanfenClickListener,
        // PortraitUploadCallback) skips this closed dialog.
        dialog.dialog = null;
    }
}
