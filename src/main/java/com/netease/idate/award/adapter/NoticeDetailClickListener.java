/*
 * Handles a click on a notice's content area by opening award details for the notice's award, with
 * a reply target for types 0, 1, 13 and 14. It then marks the notice read and refreshes the list.
 */
package com.netease.idate.award.adapter;

import android.view.View;

import com.netease.idate.award.view.ActivityAwardDetails;
import com.netease.service.protocol.meta.AwardNoticeInfo;

class NoticeDetailClickListener implements View.OnClickListener {
    final AwardNoticeHolder holder;
    final AwardNoticeInfo data ;

    NoticeDetailClickListener(AwardNoticeHolder holder, AwardNoticeInfo data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (data.getType() == 0
                || data.getType() == 1) {
            ActivityAwardDetails.startWithReply(holder.adapter.context, data.getAid(),
                    data.getCommentId(), data.getSenderInfo().getNick(), data.getSenderInfo().getUid(), true, false);
        } else if (data.getType() == 13
                || data.getType() == 14) {
            ActivityAwardDetails.startWithReply(holder.adapter.context, data.getAid(),
                    data.getCommentId(), data.getSenderInfo().getNick(), data.getSenderInfo().getUid(), true, true);
        } else if (data.getType() != 4) {
            //跳转活动
            ActivityAwardDetails.start(holder.adapter.context, data.getAid(), true);
        }
        data.setIsRead(true);
        holder.adapter.notifyDataSetChanged();

    }
}
