/*
 * Routes a tap on the group entry. In a private chat it toggles the skill panel, anchored at
 * anchorView, if MessageListCallback has built one. In a group chat it opens the group chat screen
 * for the current group id.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.idate.group.view.ActivityGroupChat;

class GroupEntryClickListener implements View.OnClickListener {
    final ChatSessionFragment chatView;

    GroupEntryClickListener(ChatSessionFragment chatSessionFragment) {
        this.chatView = chatSessionFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.chatView.isPrivateChat()) {
            if (this.chatView.skillPanel != null) {
                this.chatView.skillPanel.toggle(this.chatView.anchorView);
            }
        } else {
            ActivityGroupChat.start(this.chatView.getActivity(), this.chatView.groupInfo.getId());
        }
    }
}
