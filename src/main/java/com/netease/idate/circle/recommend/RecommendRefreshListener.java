package com.netease.idate.circle.recommend;

import com.netease.engagement.view.PullListView;


/**
 * onRefreshing() and onFirstLoading() both restart at page 1 through onFirstVisible. onLoadingMore() loads the page held in pageIndex
 * through loadData.
 */
class RecommendRefreshListener implements PullListView.OnLoadingListener {

    final RecommendListFragment fragment;

    RecommendRefreshListener(RecommendListFragment fm) {
        this.fragment = fm;
    }

    @Override
    public void onRefreshing() {
        fragment.onFirstVisible();
    }

    @Override
    public void onFirstLoading() {
        fragment.onFirstVisible();
    }

    @Override
    public void onLoadingMore() {
        fragment.loadData();
    }
}
