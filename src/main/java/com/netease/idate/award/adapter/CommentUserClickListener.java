/*
 * Opens the user page of the comment's sender, passing the sender id and sex as strings and
 * starting from the adapter's context.
 */
package com.netease.idate.award.adapter;

import android.view.View;

import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.protocol.meta.CommentInfo;

class CommentUserClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentInfo info;

    CommentUserClickListener(CommentAdapter adapter, CommentInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        ActivityUserPage.start(adapter.context, String.valueOf(info.getSender()), String.valueOf(info.getSenderSex()));
    }
}
