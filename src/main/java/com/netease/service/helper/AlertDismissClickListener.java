/*
 * Dismisses the AlertDialog given at construction on any click; the clicked view is not read.
 */
package com.netease.service.helper;

import android.app.AlertDialog;
import android.view.View;

final class AlertDismissClickListener implements View.OnClickListener {

    final AlertDialog dialog;

    AlertDismissClickListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
