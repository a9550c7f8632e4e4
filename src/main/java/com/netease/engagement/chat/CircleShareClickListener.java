/*
 * Opens the dynamic list of the shared circle, by its ID and name, when the circle share card is
 * tapped, then reports a share entry with code 3.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.common.share.ShareStatistics;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;

class CircleShareClickListener implements View.OnClickListener {

    final ShareMessageHolder holder;

    /**
     * CircleInfo read from the message's extra at render time; this final field keeps that same
     * object.
     */
    final CircleInfo circleInfo;

    CircleShareClickListener(ShareMessageHolder holder, CircleInfo circleInfo) {
        this.holder = holder;
        this.circleInfo = circleInfo;
    }

    @Override
    public void onClick(View v) {
        ActivityCircleDynamicList.start(holder.itemView.getContext(), circleInfo.getId(), circleInfo.getName());
        new ShareStatistics().reportShareEnter(3, 0);
    }
}
