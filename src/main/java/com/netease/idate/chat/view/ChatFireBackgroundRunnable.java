/*
 * Deferred task that sets the session fragment's background switcher to the fire-chat drawable
 * when it runs.
 */
package com.netease.idate.chat.view;

import com.netease.date.R;

class ChatFireBackgroundRunnable implements Runnable {

    final ChatSessionFragment fragment;

    ChatFireBackgroundRunnable(ChatSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.backgroundSwitcher.setImageResource(R.drawable.v2_bg_chat_fire);
    }
}
