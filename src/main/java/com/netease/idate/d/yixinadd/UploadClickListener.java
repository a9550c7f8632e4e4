/*
 * On click, shows a waiting indicator and starts the avatar upload, handing the caller's
 * DismissCallback to uploadAvatar.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

import com.netease.date.R;
import com.netease.util.MessageUtil;

class UploadClickListener implements View.OnClickListener {
    final FateDialogController dialog;
    final DismissCallback listener;

    UploadClickListener(FateDialogController dialog, DismissCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The loading indicator must be visible before the upload starts; PortraitUploadCallback
        // hides it when the upload finishes or fails.
        MessageUtil.showLoading(dialog.activity, dialog.activity.getString(R.string.common_tip_is_waitting));
        dialog.uploadAvatar(listener);
    }
}
