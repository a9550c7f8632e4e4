/*
 * Uses the same guard as SafeDismissListener: a click dismisses the dialog only when it is
 * non-null and showing.
 */
package com.netease.engagement.dialog;

import android.app.Dialog;
import android.view.View;

final class ShowingDismissListener implements View.OnClickListener {

    final Dialog dialog;

    ShowingDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
