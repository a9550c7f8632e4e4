/*
 * Forwards a tap on a comment's content to the adapter's DynamicCommentListener; setListener must
 * have been called first.
 */
package com.netease.idate.dynamic.adapter;

import android.view.View;

import com.netease.service.protocol.meta.DynamicCommentInfo;

class ContentClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final DynamicCommentInfo comment;

    ContentClickListener(CommentAdapter adapter, DynamicCommentInfo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    /**
     * Uses the same callback as ReplyClickListener, so a tap on the content and a tap on the row
     * lead to the same action.
     */
    @Override
    public void onClick(View v) {
        adapter.listener.onDynamicCommentClick(comment);
    }
}
