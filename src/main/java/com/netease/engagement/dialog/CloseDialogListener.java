/*
 * Click listener that dismisses the dialog it was given, unconditionally and with no other effect.
 */
package com.netease.engagement.dialog;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener {

    final Dialog dialog;

    CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
