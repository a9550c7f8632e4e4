/*
 * When the praise image is clicked, submits a praise (0) for the row's joiner under the adapter's
 * award. This runs only when the adapter's context is an ActivityEngagementBase, which is used to
 * show a loading message.
 */
package com.netease.idate.award.adapter;

import android.view.View;

import com.netease.idate.common.ActivityEngagementBase;
import com.netease.service.protocol.meta.RankUserInfo;

class PraiseClickListener implements View.OnClickListener {

    final int position;
    final RankUserInfo user;
    final JoinListAdapter adapter;

    PraiseClickListener(JoinListAdapter adapter, int position, RankUserInfo user) {
        this.adapter = adapter;
        this.position = position;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (adapter.context instanceof ActivityEngagementBase) {
            // Records the row before the request goes out, because the result only arrives later
            // as an event.
            adapter.selectedPosition = position;
            ((ActivityEngagementBase) adapter.context).showLoadingWithMessage("");
            adapter.submitPraise(adapter.awardId, user.getUid(), 0);
            // Closes the praise cover on every entry right away, without waiting for the result.
            if (adapter.joinList != null) {
                for (int i = 0; i < adapter.joinList.size(); i++) {
                    adapter.joinList.get(i).setIsShowLinPraise(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
