/*
 * Posted when the bottom panel hides. It focuses the broadcast input box, makes the input bar
 * visible and then requests the soft keyboard, in that order.
 */
package com.netease.idate.chat.view;

import android.view.View;

class ChatInputFocusRunnable implements Runnable {

    final ChatBroadcastFragment fragment;

    ChatInputFocusRunnable(ChatBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.inputEdit.requestFocus();
        fragment.broadcastLayout.setVisibility(View.VISIBLE);
        fragment.showKeyboard();
    }
}
