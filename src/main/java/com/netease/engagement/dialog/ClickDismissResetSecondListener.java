/*
 * Click handler that closes and forgets openFireDialog, clears fireStarted and shows the next
 * queued popup, in the same way as the fireDialog reset.
 */
package com.netease.engagement.dialog;

import android.view.View;

class ClickDismissResetSecondListener implements android.view.View.OnClickListener {
    final ChatDialogController outer;

    ClickDismissResetSecondListener(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public void onClick(View view) {
        if (outer.openFireDialog != null && outer.openFireDialog.isShowing()) {
            outer.openFireDialog.dismiss();
            outer.openFireDialog = null;
        }
        // Reset whether or not the dialog was showing, so the controller is marked idle before
        // showNextPopup runs.
        outer.fireStarted = false;
        outer.showNextPopup();
    }
}
