/*
 * Forwards the input box's count changes to updateCharCount, which recomputes the remainder itself
 * and enforces the 30-character cap.
 */
package com.netease.idate.chat.view;

import com.netease.idate.common.widget.hyper.edittext.OnCountChangedListener;

class ChatInputListener implements OnCountChangedListener {

    final ChatBroadcastFragment fragment;

    ChatInputListener(ChatBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLimitChanged(int remain) {
        fragment.updateCharCount(remain);
    }
}
