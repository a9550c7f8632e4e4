/*
 * The confirm button of the authentication dialog: it closes the dialog, then starts the identity
 * check from the host's activity with 0.
 */
package com.netease.engagement.dialog;

import android.view.View;
import com.netease.idate.setting.view.ActivityIdentityAuth;

/**
 * "Authenticate now": opens the identity check.
 */
class DialogActionClickListener implements View.OnClickListener {
    final SessionBottomViewHelper helper;

    DialogActionClickListener(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // The check lets the identity screen open even when no dialog is held.
        if (helper.authenticationDialog != null) {
            helper.authenticationDialog.dismiss();
        }
        ActivityIdentityAuth.start(helper.host.getActivity(), 0);
    }
}
