/*
 * Click listener that dismisses the given dialog outright, rather than hiding it, and does nothing
 * else.
 */
package com.netease.engagement.dialog;

import android.app.Dialog;
import android.view.View;

final class HideDialogListener implements View.OnClickListener {

    final Dialog dialog;

    HideDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
