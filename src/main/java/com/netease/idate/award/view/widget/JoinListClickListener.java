/*
 * Opens the award's join list from the holder's context, passing the award id, the holder's
 * isOwner flag and the item position given at construction.
 */
package com.netease.idate.award.view.widget;

import android.view.View;

import com.netease.idate.award.view.ActivityAwardJoinList;

class JoinListClickListener implements View.OnClickListener {
    final AwardItemView holder;
    final long awardId;
    final int position;

    JoinListClickListener(AwardItemView holder, long awardId, int position) {
        this.holder = holder;
        this.awardId = awardId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ActivityAwardJoinList.start(holder.context, awardId, holder.isOwner, position);
    }
}
