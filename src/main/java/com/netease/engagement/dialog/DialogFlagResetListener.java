/*
 * Dismiss listener that only clears fireStarted, marking the popup sequence idle; unlike the click
 * resets, it does not show the next popup.
 */
package com.netease.engagement.dialog;

import android.content.DialogInterface;

class DialogFlagResetListener implements DialogInterface.OnDismissListener {
    final ChatDialogController outer;

    DialogFlagResetListener(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public void onDismiss(DialogInterface dialoginterface) {
        outer.fireStarted = false;
    }
}
