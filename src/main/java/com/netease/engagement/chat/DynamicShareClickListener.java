/*
 * Opens the detail page of a shared dynamic, by owner uid and dynamic ID, when its card is tapped,
 * then reports a share entry with code 4.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.common.share.ShareStatistics;
import com.netease.idate.dynamic.view.ActivityDynamicDetail;

class DynamicShareClickListener implements View.OnClickListener {

    final ShareMessageHolder holder;

    /**
     * uid and dynamicId are copied from the DynamicInfo when the card is rendered.
     */
    final long uid;

    final long dynamicId;

    DynamicShareClickListener(ShareMessageHolder holder, long uid, long dynamicId) {
        this.holder = holder;
        this.uid = uid;
        this.dynamicId = dynamicId;
    }

    @Override
    public void onClick(View v) {
        ActivityDynamicDetail.start(holder.itemView.getContext(),
                uid, dynamicId, true, true, false);
        new ShareStatistics().reportShareEnter(4, 0);
    }
}
