/*
 * On click, opens the group chat screen for the session fragment's group; groupInfo must be
 * non-null at that point.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.idate.group.view.ActivityGroupChat;

class GroupChatClickListener implements View.OnClickListener {

    final ChatSessionFragment fragment;

    GroupChatClickListener(ChatSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityGroupChat.start(fragment.getActivity(), fragment.groupInfo.getId());
    }
}
