/*
 * Sends a click on the whole comment row to the same onCommentClick callback as the content
 * listener, reading the adapter's listener at click time.
 */
package com.netease.idate.award.adapter;

import android.view.View;

import com.netease.service.protocol.meta.CommentInfo;

class CommentReplyClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentInfo info;

    CommentReplyClickListener(CommentAdapter adapter, CommentInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.commentListener.onCommentClick(info);
    }
}
