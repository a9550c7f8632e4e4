/*
 * Dismisses its dialog on a click, but only when the dialog is non-null and currently showing;
 * otherwise the click does nothing.
 */
package com.netease.engagement.dialog;

import android.app.Dialog;
import android.view.View;

final class SafeDismissListener implements View.OnClickListener {

    final Dialog dialog;

    SafeDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
