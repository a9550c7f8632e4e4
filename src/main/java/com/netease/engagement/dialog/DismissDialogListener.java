/*
 * Click listener that calls dismiss on the dialog it was constructed with, and has no other
 * effect.
 */
package com.netease.engagement.dialog;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final Dialog dialog;

    DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
