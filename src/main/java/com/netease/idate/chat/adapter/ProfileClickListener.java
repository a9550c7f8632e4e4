/*
 * Avatar click listener that routes by notice type. A circle-followed notice with more than one
 * follower opens the new-follower screen. A circle-recommend or fail notice opens nothing. Any
 * other notice opens the sender's user page, passing uid and sex as strings.
 */
package com.netease.idate.chat.adapter;

import android.view.View;

import com.netease.idate.circle.follower.CircleNewFollowerActivity;
import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.DynamicNoticeInfo;

class ProfileClickListener implements View.OnClickListener {

    final DynamicNoticeViewHolder holder;
    final DynamicNoticeInfo info;

    ProfileClickListener(DynamicNoticeViewHolder nticeViewHolder, DynamicNoticeInfo item) {
        this.holder = nticeViewHolder;
        this.info = item;
    }

    @Override
    public void onClick(View v) {
        // A pia reply with a nonzero replyId whose pia uid is not the current user falls into the
        // empty branch, so that click opens nothing.
        if (info.getType() == DynamicNoticeInfo.TYPE_CIRCLE_FOLLOWED && info.getCircleFollower() > 1) {
            CircleNewFollowerActivity.launch(v.getContext(), info.getCid(), info.getTime());
        } else if (info.getType() == DynamicNoticeInfo.TYPE_PIA_REPLY && info.getDynamicPiaInfo().replyId != 0
                && info.getDynamicPiaInfo().uid != AccountManager.getInstance().getUserIdLong()) {

        } else if (info.getType() != DynamicNoticeInfo.TYPE_CIRCLE_RECOMMED && info.getType() != DynamicNoticeInfo.FailState){
            // A sender uid of 0 or below opens no page.
            if (info.getSenderInfo().getUid() > 0)
                ActivityUserPage.launch(holder.itemView.getContext(), String.valueOf(info.getSenderInfo().getUid()), String.valueOf(info.getSenderInfo().getSex()));
        }
    }
}
