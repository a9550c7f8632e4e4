/*
 * Sends a click on the comment text to the adapter's CommentActionListener with this row's
 * comment; the listener is read at click time and must be set by then.
 */
package com.netease.idate.award.adapter;

import android.view.View;

import com.netease.service.protocol.meta.CommentInfo;

class CommentContentClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentInfo info;

    CommentContentClickListener(CommentAdapter adapter, CommentInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.commentListener.onCommentClick(info);
    }
}
