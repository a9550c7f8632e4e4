/*
 * Sets the chat list's transcript mode to disabled when run, so the list stops following new rows
 * at the bottom.
 */
package com.netease.idate.chat.view;

import android.widget.ListView;

class ScrollToBottomTask implements Runnable {
    final ChatSessionFragment chatView;

    ScrollToBottomTask(ChatSessionFragment chatSessionFragment) {
        this.chatView = chatSessionFragment;
    }

    @Override
    public void run() {
        this.chatView.messageList.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
    }
}
