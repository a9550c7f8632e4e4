/*
 * Opens the screen for a dynamic notice when its body is clicked and picks the target by notice
 * type. Reply and dynamic notices open the dynamic detail. Pia notices also pass the comment id
 * and, when present, the pia id. Circle notices open the circle's dynamic list, and the other
 * types except the fail state open the detail with different flags. Every click, the fail state
 * included, marks the notice read and refreshes the holder's adapter.
 */
package com.netease.idate.chat.adapter;

import android.view.View;

import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.idate.dynamic.view.ActivityDynamicDetail;
import com.netease.service.protocol.meta.DynamicNoticeInfo;

class NoticeDetailClickListener implements View.OnClickListener {

    final DynamicNoticeViewHolder holder;

    final DynamicNoticeInfo info;

    NoticeDetailClickListener(DynamicNoticeViewHolder holder, DynamicNoticeInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {

        // Branches are tested in order, so a type that matches an earlier constant never reaches
        // the later ones.
        if (info.getType() == DynamicNoticeInfo.ReplyState || info.getType() == DynamicNoticeInfo.DynamicState) {
            ActivityDynamicDetail.start(holder.itemView.getContext(), info.getDynamicOwner(), info.getDid(), false, true, false);
        } else if (info.getType() == DynamicNoticeInfo.DyanmicPia) {
            if (info.getDynamicPiaInfo() != null) {
                ActivityDynamicDetail.start(holder.itemView.getContext(), info.getDynamicOwner(), info.getDid(), false, true, false, info.getCommentId(), info.getDynamicPiaInfo().id);
            } else {
                ActivityDynamicDetail.start(holder.itemView.getContext(), info.getDynamicOwner(), info.getDid(), false, true, false, info.getCommentId());
            }
        } else if (info.getType() == DynamicNoticeInfo.TYPE_CIRCLE_FOLLOWED) {
            // Followed and recommended circle notices open the same list, with an empty second
            // argument.
            ActivityCircleDynamicList.start(v.getContext(), info.getCid(), "");
        } else if (info.getType() == DynamicNoticeInfo.TYPE_CIRCLE_RECOMMED) {
            ActivityCircleDynamicList.start(v.getContext(), info.getCid(), "");
        } else if (info.getType() == DynamicNoticeInfo.TYPE_PIA_REPLY) {
            ActivityDynamicDetail.start(holder.itemView.getContext(), info.getDynamicOwner(), info.getDid(), false, true, false, info.getCommentId(), info.getDynamicPiaInfo().id);
        } else if (info.getType() != DynamicNoticeInfo.FailState) {
            // Only this fallback passes false as the fifth flag, unlike the branches above.
            ActivityDynamicDetail.start(holder.itemView.getContext(), info.getDynamicOwner(), info.getDid(), false, false, false);
        }
        // Marking read happens even when no screen was opened.
        info.setIsRead(true);
        holder.adapter.notifyDataSetChanged();
    }
}
