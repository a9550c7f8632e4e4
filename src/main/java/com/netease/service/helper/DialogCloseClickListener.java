/*
 * Dismisses the Dialog given at construction on every click; the clicked view is ignored.
 */
package com.netease.service.helper;

import android.app.Dialog;
import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {

    final Dialog dialog;

    DialogCloseClickListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
