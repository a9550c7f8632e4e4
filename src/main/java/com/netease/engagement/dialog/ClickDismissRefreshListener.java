/*
 * Click handler that closes avatarDialog if it is showing, then asks the chat fragment to refresh
 * its session mode; the refresh runs even when no dialog was open.
 */
package com.netease.engagement.dialog;

import android.view.View;

class ClickDismissRefreshListener implements android.view.View.OnClickListener {
    final ChatDialogController outer;

    ClickDismissRefreshListener(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public void onClick(View view) {
        if (outer.avatarDialog != null && outer.avatarDialog.isShowing()) {
            outer.avatarDialog.dismiss();
        }
        outer.chatFragment.refreshSessionMode();
    }
}
