/*
 * Resend row handler for the send-error dialog: closes the dialog and uploads voicePath and
 * voiceDuration again as type 0, the voice type.
 */
package com.netease.idate.setting.view;

import android.view.View;

class ResendClickListener implements View.OnClickListener {

    final YuanfenFragment owner;

    ResendClickListener(YuanfenFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.resendDialog.dismiss();
        owner.uploadContent(0,
                owner.voicePath, owner.voiceDuration);
    }

}
