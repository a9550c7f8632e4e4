/*
 * Click listener for the follower tip of a notice; it opens the new-follower screen for the
 * notice's circle id and time, using the clicked view's context.
 */
package com.netease.idate.chat.adapter;

import android.view.View;

import com.netease.idate.circle.follower.CircleNewFollowerActivity;
import com.netease.service.protocol.meta.DynamicNoticeInfo;

class FollowerClickListener implements View.OnClickListener {

    final DynamicNoticeViewHolder holder;
    final DynamicNoticeInfo info;

    FollowerClickListener(DynamicNoticeViewHolder nticeViewHolder, DynamicNoticeInfo item) {
        this.holder = nticeViewHolder;
        this.info = item;
    }

    @Override
    public void onClick(View v) {
        CircleNewFollowerActivity.launch(v.getContext(), info.getCid(), info.getTime());
    }
}
