/*
 * Connects the recommend list's loading gestures to RecommendFragment. Pull-to-refresh and first
 * loading reload from page 1, while load-more requests the page already stored in pageIndex.
 */
package com.netease.idate.home.view;

import com.netease.engagement.view.PullListView;

class RecommendPullRefreshListener implements PullListView.OnLoadingListener {

    final RecommendFragment owner;

    RecommendPullRefreshListener(RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefreshing() {
        owner.onFirstVisible();
    }

    @Override
    public void onFirstLoading() {
        owner.onFirstVisible();
    }

    @Override
    public void onLoadingMore() {
        owner.refreshList();
    }
}
