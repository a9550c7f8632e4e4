/*
 * On click, resets the controller's avatar picker when one exists; a null picker is skipped.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

class PanelCancelListener implements View.OnClickListener {
    final FateDialogController dialog;

    PanelCancelListener(FateDialogController dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.avatarPicker != null) {
            dialog.avatarPicker.reset();
        }
    }
}
