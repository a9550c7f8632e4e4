/*
 * Click handler that closes and forgets fireDialog, clears the controller's fireStarted flag and
 * then shows the next queued popup.
 */
package com.netease.engagement.dialog;

import android.view.View;

class ClickDismissResetListener implements android.view.View.OnClickListener {
    final ChatDialogController outer;

    ClickDismissResetListener(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public void onClick(View view) {
        if (outer.fireDialog != null && outer.fireDialog.isShowing()) {
            outer.fireDialog.dismiss();
            outer.fireDialog = null;
        }
        // Cleared even when no dialog was showing; GiftMessageTask only starts posting popups
        // while this flag is false.
        outer.fireStarted = false;
        outer.showNextPopup();
    }
}
