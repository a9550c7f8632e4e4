/*
 * Works like the praise listener but submits a step (1). When the adapter's context is an
 * ActivityEngagementBase, it shows a loading message, records the row, sends the request for the
 * joiner under the adapter's award, and closes every praise cover.
 */
package com.netease.idate.award.adapter;

import android.view.View;

import com.netease.idate.common.ActivityEngagementBase;
import com.netease.service.protocol.meta.RankUserInfo;

class StepClickListener implements View.OnClickListener {

    final int position;
    final RankUserInfo user;
    final JoinListAdapter adapter;

    StepClickListener(JoinListAdapter adapter, int position, RankUserInfo user) {
        this.adapter = adapter;
        this.position = position;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (adapter.context instanceof ActivityEngagementBase) {
            // Set before submitting so the clicked row is known when the result event arrives.
            adapter.selectedPosition = position;
            ((ActivityEngagementBase) adapter.context).showLoadingWithMessage("");
            adapter.submitPraise(adapter.awardId, user.getUid(), 1);
            if (adapter.joinList != null) {
                for (int i = 0; i < adapter.joinList.size(); i++) {
                    adapter.joinList.get(i).setIsShowLinPraise(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
