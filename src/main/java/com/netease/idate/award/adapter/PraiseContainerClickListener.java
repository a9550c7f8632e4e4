/*
 * Opens the praise cover on the clicked row and closes it on all others, so at most one entry
 * shows it. JoinListAdapter attaches this listener only when the entry's step and praise statuses
 * match.
 */
package com.netease.idate.award.adapter;

import android.view.View;

import com.netease.service.protocol.meta.AwardJoinInfo;

class PraiseContainerClickListener implements View.OnClickListener {

    final int position;
    final JoinListAdapter adapter;
    PraiseContainerClickListener(JoinListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.joinList != null) {
            for (int i = 0; i < adapter.joinList.size(); i++) {
                AwardJoinInfo nowInfo = adapter.joinList.get(i);
                if (position == i) {
                    nowInfo.setIsShowLinPraise(true);
                } else {
                    nowInfo.setIsShowLinPraise(false);
                }
            }
        }
        // Called even when joinList is null, unlike in the check and item listeners.
        adapter.notifyDataSetChanged();
    }
}
