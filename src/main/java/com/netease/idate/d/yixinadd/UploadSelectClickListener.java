/*
 * Confirms the chosen avatar. The upload starts only when the picker holds both a bitmap and a
 * result path; otherwise the user is told the selection failed and the OK button is disabled.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.util.MessageUtil;

class UploadSelectClickListener implements View.OnClickListener {
    final FateDialogController dialog;

    UploadSelectClickListener(FateDialogController dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The loading indicator is shown before the image check, on both branches; the failure
        // branch hides it again.
        MessageUtil.showLoading(dialog.activity, dialog.activity.getString(R.string.common_tip_is_waitting));
        // All three must be present; a picker without a decoded bitmap or a saved path counts as a
        // failed selection.
        if (dialog.avatarPicker != null
                && dialog.avatarPicker.avatarBitmap != null
                && dialog.avatarPicker.resultPath != null) {
            // Null callback, so no DismissCallback is notified when this upload succeeds.
            dialog.uploadAvatar(null);
        } else {
            MessageUtil.dismissLoading();
            ToastUtil.showToastRes(
                    dialog.activity,
                    R.string.avatar_select_failed_tips);
            // Disabled so the same incomplete selection cannot be submitted again.
            dialog.avatarOkButton.setEnabled(false);
        }
    }
}
