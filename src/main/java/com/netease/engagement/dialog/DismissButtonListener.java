/*
 * Click listener for a dialog button; every click simply dismisses the stored dialog.
 */
package com.netease.engagement.dialog;

import android.app.Dialog;
import android.view.View;

final class DismissButtonListener implements View.OnClickListener {

    final Dialog dialog;

    DismissButtonListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
