/*
 * Opens the award details page for the shared award when its card is tapped, then reports a share
 * entry with code 2.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.common.share.ShareStatistics;
import com.netease.idate.award.view.ActivityAwardDetails;

class AwardShareClickListener implements View.OnClickListener {

    final ShareMessageHolder holder;

    /**
     * Award ID copied from the AwardInfo when the card was rendered.
     */
    final long awardId;

    AwardShareClickListener(ShareMessageHolder holder, long awardId) {
        this.holder = holder;
        this.awardId = awardId;
    }

    @Override
    public void onClick(View v) {
        // Uses the row's context, taken from the holder's itemView.
        ActivityAwardDetails.startWithEdit(holder.itemView.getContext(), awardId, true, false);
        new ShareStatistics().reportShareEnter(2, 0);
    }
}
