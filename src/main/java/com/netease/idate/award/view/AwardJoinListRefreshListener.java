/*
 * Connects the join list's pull-to-refresh callbacks to the fragment. Refresh and first load
 * restart at page 1, while load-more asks for the next page only while pageIndex is above 0, since
 * JoinListCallback sets it to 0 after the last page.
 */
package com.netease.idate.award.view;

import com.netease.engagement.view.PullListView;

class AwardJoinListRefreshListener implements PullListView.OnLoadingListener {
    final AwardJoinListFragment owner;

    AwardJoinListRefreshListener(AwardJoinListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefreshing() {
        owner.dismissLoadingDialog();
        owner.pageIndex = 1;
        owner.loadJoinList();
    }

    @Override
    public void onFirstLoading() {
        owner.pageIndex = 1;
        owner.loadJoinList();
    }

    @Override
    public void onLoadingMore() {
        if (owner.pageIndex > 0) {
            owner.loadJoinList();
        }
    }
}
