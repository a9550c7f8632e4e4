/*
 * Key listener for authorDialog: Back closes the dialog, clears the reference and finishes the
 * chat activity.
 */
package com.netease.engagement.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyDismissFinishListener implements DialogInterface.OnKeyListener {
    final ChatDialogController outer;

    DialogKeyDismissFinishListener(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyevent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            outer.authorDialog.dismiss();
            outer.authorDialog = null;
            outer.chatFragment.getActivity().finish();
        }
        // Always false, so no key is reported as consumed and the dialog's own key handling still
        // runs.
        return false;
    }
}
