/*
 * On click, clears the controller's avatar picker through reset(), and does nothing when no picker
 * has been created yet.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final FateDialogController dialog;

    CancelClickListener(FateDialogController dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.avatarPicker != null) {
            dialog.avatarPicker.reset();
        }
    }
}
