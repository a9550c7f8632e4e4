/*
 * Click handler that closes timelyDialog and shows the next queued popup, but only while the
 * dialog is showing; otherwise the click does nothing and the queue is not advanced.
 */
package com.netease.engagement.dialog;

import android.view.View;

class DismissRetryListener implements android.view.View.OnClickListener {
    final ChatDialogController outer;

    DismissRetryListener(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public void onClick(View view) {
        if (outer.timelyDialog != null && outer.timelyDialog.isShowing()) {
            outer.timelyDialog.dismiss();
            outer.showNextPopup();
        }
    }
}
