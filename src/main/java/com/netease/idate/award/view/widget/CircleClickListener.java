/*
 * On tap, opens the dynamic list of one circle by its id and name from the holder's context, and
 * reports a share-entry statistic with arguments 3 and 1.
 */
package com.netease.idate.award.view.widget;

import android.view.View;

import com.netease.common.share.ShareStatistics;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;

class CircleClickListener implements View.OnClickListener {
    final AwardItemView holder;
    final CircleInfo circle;

    CircleClickListener(AwardItemView holder, CircleInfo circle) {
        this.holder = holder;
        this.circle = circle;
    }

    @Override
    public void onClick(View v) {
        ActivityCircleDynamicList.start(holder.getContext(), circle.getId(), circle.getName());
        new ShareStatistics().reportShareEnter(3, 1);
    }
}
