/*
 * Deferred task that sets the broadcast fragment's background switcher to the chat background
 * colour resource when it runs.
 */
package com.netease.idate.chat.view;

import com.netease.date.R;

class ChatBackgroundRunnable implements Runnable {

    final ChatBroadcastFragment fragment;

    ChatBackgroundRunnable(ChatBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.backgroundSwitcher.setImageResource(R.color.chat_back);
    }
}
