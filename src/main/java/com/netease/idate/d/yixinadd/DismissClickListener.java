/*
 * Click listener that dismisses the dialog held by the given FateDialogController and does nothing
 * else.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final FateDialogController controller;

    DismissClickListener(FateDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.dialog.dismiss();
    }
}
