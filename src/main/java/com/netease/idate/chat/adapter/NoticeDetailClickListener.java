package com.netease.idate.chat.adapter;

import android.view.View;

import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.idate.dynamic.view.ActivityDynamicDetail;
import com.netease.service.protocol.meta.DynamicNoticeInfo;

/**
 * Handles taps on a notice body. It opens a screen chosen by type, then marks the notice read.
 */
class NoticeDetailClickListener implements View.OnClickListener {

    final DynamicNoticeViewHolder holder;

    final DynamicNoticeInfo info;

    NoticeDetailClickListener(DynamicNoticeViewHolder holder, DynamicNoticeInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {

        // Types 1 and 2 differ from the fallback only in the second boolean argument.
        if (info.getType() == 2 || info.getType() == 1) {
            ActivityDynamicDetail.start(holder.itemView.getContext(), info.getDynamicOwner(), info.getDid(), false, true, false);
        } else if (info.getType() == 5) {
            // Type 5 passes the pia id only when pia info is present.
            if (info.getDynamicPiaInfo() != null) {
                ActivityDynamicDetail.start(holder.itemView.getContext(), info.getDynamicOwner(), info.getDid(), false, true, false, info.getCommentId(), info.getDynamicPiaInfo().id);
            } else {
                ActivityDynamicDetail.start(holder.itemView.getContext(), info.getDynamicOwner(), info.getDid(), false, true, false, info.getCommentId());
            }
        } else if (info.getType() == 10) {
            ActivityCircleDynamicList.start(v.getContext(), info.getCid(), "");
        } else if (info.getType() == 12) {
            ActivityCircleDynamicList.start(v.getContext(), info.getCid(), "");
        } else if (info.getType() == 20) {
            ActivityDynamicDetail.start(holder.itemView.getContext(), info.getDynamicOwner(), info.getDid(), false, true, false, info.getCommentId(), info.getDynamicPiaInfo().id);
        } else if (info.getType() != 3) {
            ActivityDynamicDetail.start(holder.itemView.getContext(), info.getDynamicOwner(), info.getDid(), false, false, false);
        }
        // Runs for every type, so the item redraws as read even when no screen was opened.
        info.setIsRead(true);
        holder.adapter.notifyDataSetChanged();
    }
}
