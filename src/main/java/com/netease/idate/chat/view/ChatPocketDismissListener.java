/*
 * Clears the fragment's pocket dialog reference on dismiss, so the next showCheckPocket call can
 * create a new dialog.
 */
package com.netease.idate.chat.view;

import android.content.DialogInterface;

class ChatPocketDismissListener implements DialogInterface.OnDismissListener {

    final ChatBroadcastFragment fragment;

    ChatPocketDismissListener(ChatBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.pocketDialog = null;
    }
}
