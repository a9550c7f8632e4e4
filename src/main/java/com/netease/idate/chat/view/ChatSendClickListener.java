/*
 * Button handler for the pocket dialog. It passes the current input box text to the fragment's
 * sendMessage, which hands it to the presenter's retryPending.
 */
package com.netease.idate.chat.view;

import android.view.View;

class ChatSendClickListener implements View.OnClickListener {

    final ChatBroadcastFragment fragment;

    ChatSendClickListener(ChatBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.sendMessage(fragment.inputEdit.getText().toString());
    }
}
