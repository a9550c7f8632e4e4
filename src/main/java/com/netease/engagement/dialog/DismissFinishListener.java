/*
 * Dismiss listener for authorDialog that clears the reference and finishes the hosting activity,
 * so closing that dialog in any way leaves the chat screen.
 */
package com.netease.engagement.dialog;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnDismissListener {
    final ChatDialogController outer;

    DismissFinishListener(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public void onDismiss(DialogInterface dialoginterface) {
        outer.authorDialog = null;
        outer.chatFragment.getActivity().finish();
    }
}
