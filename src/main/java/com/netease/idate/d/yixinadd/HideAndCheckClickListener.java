/*
 * Click listener that dismisses the controller's dialog first, then asks the same controller to
 * show its close-lottery confirmation.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

class HideAndCheckClickListener implements View.OnClickListener {

    final FateDialogController controller;

    HideAndCheckClickListener(FateDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.dialog.dismiss();
        this.controller.showCloseLotteryConfirm();
    }
}
