/*
 * On click, calls reset() on the controller's avatar picker when it exists, and does nothing
 * otherwise.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

class SelectCancelClickListener implements View.OnClickListener {
    final FateDialogController dialog;

    SelectCancelClickListener(FateDialogController dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.avatarPicker != null) {
            dialog.avatarPicker.reset();
        }
    }
}
