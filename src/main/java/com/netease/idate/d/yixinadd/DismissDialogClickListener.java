/*
 * On click, dismisses the controller's current dialog; dialog.dialog must be non-null when the
 * view is clicked.
 */
package com.netease.idate.d.yixinadd;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final FateDialogController fateDialog;

    DismissDialogClickListener(FateDialogController controller) {
        fateDialog = controller;
    }

    @Override
    public void onClick(View v) {
        fateDialog.dialog.dismiss();
    }
}
