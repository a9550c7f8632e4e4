/*
 * Key listener for cannotChatDialog: Back closes it and finishes the hosting activity. It always
 * returns false, so no key is reported as consumed.
 */
package com.netease.engagement.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyDismissFinishListener implements DialogInterface.OnKeyListener {
    final ChatDialogController outer;

    KeyDismissFinishListener(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyevent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            outer.cannotChatDialog.dismiss();
            outer.chatFragment.getActivity().finish();
        }
        return false;
    }
}
