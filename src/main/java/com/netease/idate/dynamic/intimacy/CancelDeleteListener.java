/*
 * Negative button of the hide confirmation opened by DeleteClickListener; it only dismisses the
 * dialog, so the selection and edit mode stay as they were.
 */
package com.netease.idate.dynamic.intimacy;

import android.app.Dialog;
import android.view.View;

import com.netease.engagement.dialog.DialogClickCallback;

class CancelDeleteListener implements DialogClickCallback {

    final DeleteClickListener clickListener;

    CancelDeleteListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

}
