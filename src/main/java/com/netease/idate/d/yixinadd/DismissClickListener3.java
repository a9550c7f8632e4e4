package com.netease.idate.d.yixinadd;

import android.view.View;

/**
 * Close button for the guide and avatar layouts; it only dismisses the dialog.
 */
class DismissClickListener3 implements View.OnClickListener {
    final FateDialogController controller;

    DismissClickListener3(FateDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.dialog != null) {
            controller.dialog.dismiss();
        }
    }
}
