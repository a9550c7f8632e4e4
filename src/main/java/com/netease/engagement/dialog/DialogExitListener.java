/*
 * Click listener whose only action is to dismiss the dialog passed to its constructor.
 */
package com.netease.engagement.dialog;

import android.app.Dialog;
import android.view.View;

final class DialogExitListener implements View.OnClickListener {

    final Dialog dialog;

    DialogExitListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
