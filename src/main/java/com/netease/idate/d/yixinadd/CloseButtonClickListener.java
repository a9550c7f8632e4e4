/*
 * Click handler for a popup's close icon. It dismisses the controller's current dialog if there is
 * one, and keeps the field so the same Dialog can be filled again later.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener {
    final FateDialogController controller;

    CloseButtonClickListener(FateDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.dialog != null) {
            controller.dialog.dismiss();
        }
    }
}
