package com.netease.idate.chat.view;

import android.app.Activity;
import android.view.View;

import com.netease.engagement.b.MemoryDataCenter;

import java.util.ArrayList;

/**
 * Hands the messages picked in upload mode back to the screen that asked for them: the times of
 * the other side's messages under upload_chat_rec_ids and of one's own under upload_chat_sent_ids.
 */
class UploadClickListener implements View.OnClickListener {
    final ChatSessionFragment fragment;

    UploadClickListener(ChatSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MemoryDataCenter.getInstance().putValue("upload_chat_rec_ids", new ArrayList<Long>(fragment.selectedGroupUids));
        MemoryDataCenter.getInstance().putValue("upload_chat_sent_ids", new ArrayList<Long>(fragment.selectedUids));
        Activity activity = fragment.getActivity();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
