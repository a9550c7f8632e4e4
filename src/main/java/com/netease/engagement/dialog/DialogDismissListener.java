/*
 * The cancel button of the authentication dialog closes it and does nothing more.
 */
package com.netease.engagement.dialog;

import android.view.View;

/**
 * "Later": closes the authentication dialog.
 */
class DialogDismissListener implements View.OnClickListener {
    final SessionBottomViewHelper helper;

    DialogDismissListener(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // With no dialog held the tap does nothing.
        if (helper.authenticationDialog != null) {
            helper.authenticationDialog.dismiss();
        }
    }
}
