package com.netease.idate.group.view;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog it was built with; the fragment reference is stored but not used by
 * onClick.
 */
class CancelClickListener implements View.OnClickListener {

    final GroupChatFragment owner;
    final Dialog dialog;

    CancelClickListener(GroupChatFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
