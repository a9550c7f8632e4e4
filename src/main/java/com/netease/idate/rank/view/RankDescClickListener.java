/*
 * Opens the rank description for the fragment's list when clicked, titled with the host's current
 * rank; rankDesc stays null until a response fills it.
 */
package com.netease.idate.rank.view;

import android.view.View;

class RankDescClickListener implements View.OnClickListener {

    final RankListFragment fragment;

    RankDescClickListener(RankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.host.showRankDesc(fragment.host.getCurrentRankInfo().getTitle(), fragment.rankDesc);
    }
}
