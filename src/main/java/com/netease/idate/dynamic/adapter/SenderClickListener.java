/*
 * Opens the comment sender's user page from the portrait, passing the sender id and sex as strings
 * with the adapter's context.
 */
package com.netease.idate.dynamic.adapter;

import android.view.View;

import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.protocol.meta.DynamicCommentInfo;

class SenderClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final DynamicCommentInfo comment;

    SenderClickListener(CommentAdapter adapter, DynamicCommentInfo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // Unlike RankClickListener, this does not check the id before starting the page.
        ActivityUserPage.start(adapter.context, String.valueOf(comment.getSender()),
                String.valueOf(comment.getSenderSex()));
    }
}
