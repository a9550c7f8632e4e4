/*
 * Connects pull-list loading events to the fragment's paging: refresh and first load reset page to
 * 1, so the rows are replaced, while load-more requests the page already stored.
 */
package com.netease.idate.rank.view;

import com.netease.engagement.view.PullListView;

class RankListRefreshListener implements PullListView.OnLoadingListener {

    final RankListFragment fragment;

    RankListRefreshListener(RankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshing() {
        fragment.page = 1;
        fragment.requestPage();
    }

    @Override
    public void onFirstLoading() {
        fragment.page = 1;
        fragment.requestPage();
    }

    @Override
    public void onLoadingMore() {
        fragment.requestPage();
    }
}
