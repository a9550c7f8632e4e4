package com.netease.idate.group.view;

import android.content.DialogInterface;

/**
 * Clears the fragment's nameDialog reference when the dialog is dismissed, whatever way it closes.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {


    final GroupChatFragment owner;

    DialogDismissListener(GroupChatFragment owner){
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        owner.nameDialog = null;
    }
}
