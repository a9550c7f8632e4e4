/*
 * Click handler for the avatar confirm button. It shows a waiting indicator on the controller's
 * activity, then starts the portrait upload with no dismiss callback.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

import com.netease.date.R;
import com.netease.util.MessageUtil;

class AvatarOkClickListener implements View.OnClickListener {
    final FateDialogController controller;

    AvatarOkClickListener(FateDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        MessageUtil.showLoading(controller.activity, controller.activity.getString(R.string.common_tip_is_waitting));
        controller.uploadAvatar(null);
    }

}
