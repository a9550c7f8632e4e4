/*
 * Handles a click on a whole row. Like the check-box listener, it leaves only the clicked position
 * checked, and it also hides the praise cover on every entry before redrawing.
 */
package com.netease.idate.award.adapter;

import android.view.View;

import com.netease.service.protocol.meta.AwardJoinInfo;

class ItemClickListener implements View.OnClickListener {

    final int position;
    final JoinListAdapter adapter;
    ItemClickListener(JoinListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.joinList != null) {
            for (int i = 0; i < adapter.joinList.size(); i++) {
                AwardJoinInfo nowInfo = adapter.joinList.get(i);
                if (position == i) {
                    nowInfo.setIsCheckJoinList(true);
                } else {
                    nowInfo.setIsCheckJoinList(false);
                }
                // Runs for every index, the clicked one included, so no row keeps its praise cover
                // open after a row click.
                nowInfo.setIsShowLinPraise(false);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
