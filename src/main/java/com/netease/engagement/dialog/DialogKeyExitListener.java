/*
 * Key listener for confirmDialog: Back closes the dialog, clears the reference and finishes the
 * chat activity.
 */
package com.netease.engagement.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyExitListener implements DialogInterface.OnKeyListener {
    final ChatDialogController outer;

    DialogKeyExitListener(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyevent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            outer.confirmDialog.dismiss();
            outer.confirmDialog = null;
            outer.chatFragment.getActivity().finish();
        }
        // Always false, so no key is reported as consumed and the dialog's default handling still
        // runs.
        return false;
    }
}
