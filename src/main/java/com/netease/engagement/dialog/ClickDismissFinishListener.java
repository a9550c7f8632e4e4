/*
 * Click handler that closes the controller's cannotChatDialog and then finishes the chat
 * fragment's hosting activity, leaving the chat screen.
 */
package com.netease.engagement.dialog;

import android.view.View;

class ClickDismissFinishListener implements android.view.View.OnClickListener {
    final ChatDialogController outer;

    ClickDismissFinishListener(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public void onClick(View view) {
        outer.cannotChatDialog.dismiss();
        outer.chatFragment.getActivity().finish();
    }
}
