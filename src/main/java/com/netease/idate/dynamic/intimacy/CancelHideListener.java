/*
 * Dialog callback for the cancel button of the dialog opened by HideStatusClickListener; it only
 * dismisses the dialog and leaves all row data unchanged.
 */
package com.netease.idate.dynamic.intimacy;

import android.app.Dialog;
import android.view.View;

import com.netease.engagement.dialog.DialogClickCallback;

class CancelHideListener implements DialogClickCallback {
    final HideStatusClickListener holder;

    CancelHideListener(HideStatusClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
