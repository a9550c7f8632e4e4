package com.netease.engagement.chat;

import android.view.View;

/**
 * Adds the row's message time to the upload selection, or clears it.
 */
class UploadCheckClickListener implements View.OnClickListener {
    final ChatMessageItem holder;
    private final long time;

    UploadCheckClickListener(ChatMessageItem holder, long time) {
        this.holder = holder;
        this.time = time;
    }

    @Override
    public void onClick(View v) {
        holder.chatAdapter.toggleSelection(time, holder.uploadCheck);
    }
}
