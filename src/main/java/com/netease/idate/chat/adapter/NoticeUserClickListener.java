/*
 * Opens a user or follower page when the sender area of a dynamic notice is clicked. A
 * circle-followed notice opens the new-follower list for more than one follower, or the sender's
 * page for exactly one. A pia reply with a non-zero reply id whose pia uid is not the current user
 * opens nothing, and so do circle-recommended and fail-state notices. Any other type opens the
 * sender's page.
 */
package com.netease.idate.chat.adapter;

import android.view.View;

import com.netease.idate.circle.follower.CircleNewFollowerActivity;
import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.DynamicNoticeInfo;

class NoticeUserClickListener implements View.OnClickListener {

    final DynamicNoticeViewHolder holder;

    final DynamicNoticeInfo info;

    NoticeUserClickListener(DynamicNoticeViewHolder holder, DynamicNoticeInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (info.getType() == DynamicNoticeInfo.TYPE_CIRCLE_FOLLOWED) {
            if (info.getCircleFollower() > 1) {
                CircleNewFollowerActivity.launch(v.getContext(), info.getCid(), info.getTime());
            } else if (info.getCircleFollower() == 1) {
                ActivityUserPage.start(holder.itemView.getContext(), String.valueOf(info.getSenderInfo().getUid()), String.valueOf(info.getSenderInfo().getSex()));
            }
        } else if (info.getType() == DynamicNoticeInfo.TYPE_PIA_REPLY && info.getDynamicPiaInfo().replyId != 0 && info.getDynamicPiaInfo().uid != AccountManager.getInstance().getUserIdLong()) {
            // 不跳转
        } else if (info.getType() != DynamicNoticeInfo.TYPE_CIRCLE_RECOMMED && info.getType() != DynamicNoticeInfo.FailState) {
            // Senders whose uid is zero or negative open no page.
            if (info.getSenderInfo().getUid() > 0) {
                ActivityUserPage.start(holder.itemView.getContext(), String.valueOf(info.getSenderInfo().getUid()), String.valueOf(info.getSenderInfo().getSex()));
            }
        }
    }
}
