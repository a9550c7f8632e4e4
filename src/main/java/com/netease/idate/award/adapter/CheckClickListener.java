/*
 * Makes the clicked position the only checked entry in the adapter's join list, clearing the check
 * flag on every other entry, then asks the adapter to redraw.
 */
package com.netease.idate.award.adapter;

import android.view.View;

import com.netease.service.protocol.meta.AwardJoinInfo;

class CheckClickListener implements View.OnClickListener {

    final int position;
    final JoinListAdapter adapter;
    CheckClickListener(JoinListAdapter adapter, int position) {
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
            }

            // Needed because getView reads each entry's check flag only when it binds a row.
            adapter.notifyDataSetChanged();
        }
    }
}
