/*
 * Dialog callback for confirming that circle creation should be abandoned: it dismisses the
 * dialog, then finishes the activity it was built with.
 */
package com.netease.idate.circle.create;

import android.app.Dialog;
import android.view.View;

import com.netease.engagement.dialog.DialogClickCallback;

class CancelDialogListener implements DialogClickCallback {

    final CircleCreateActivity activity;

    CancelDialogListener(CircleCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        dialog.dismiss();
        activity.finish();
    }
}
