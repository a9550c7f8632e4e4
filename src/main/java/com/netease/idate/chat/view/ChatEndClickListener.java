/*
 * On click, stores the session adapter's selected time range and the selected group and user id
 * collections in the shared MemoryDataCenter under upload keys. It then finishes the host activity
 * with RESULT_OK so the caller can read those values back.
 */
package com.netease.idate.chat.view;

import android.app.Activity;
import android.view.View;

import com.netease.engagement.b.MemoryDataCenter;

class ChatEndClickListener implements View.OnClickListener {

    final ChatSessionFragment fragment;

    ChatEndClickListener(ChatSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MemoryDataCenter.getInstance().putValue("upload_chat_endtime",
                fragment.chatAdapter.getRangeEnd());
        MemoryDataCenter.getInstance().putValue("upload_chat_starttime",
                fragment.chatAdapter.getRangeStart());
        MemoryDataCenter.getInstance().putValue("upload_chat_rec_ids",
                fragment.selectedGroupUids);
        MemoryDataCenter.getInstance().putValue("upload_chat_sent_ids", fragment.selectedUids);

        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }
}
