/*
 * Opens the ranking summary screen when the rank header, which showRankHeader adds to the
 * recommend list, is tapped.
 */
package com.netease.idate.home.view;

import android.view.View;

import com.netease.idate.rank.summary.RankingSummaryActivity;

class RankingSummaryClickListener implements View.OnClickListener {

    final RecommendFragment owner;

    RankingSummaryClickListener(RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        RankingSummaryActivity.start(owner.getContext());
    }
}
