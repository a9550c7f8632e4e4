/*
 * Routes the main award list's loading events: pull-to-refresh and first loading both go through
 * the fragment's onFirstVisible, which also resets its refresh time, and loading more calls
 * presenter.loadMore.
 */
package com.netease.idate.award.view;


import com.netease.engagement.view.PullListView;
class AwardListRefreshListener implements PullListView.OnLoadingListener {

    final AwardListFragment fragment;

    AwardListRefreshListener(AwardListFragment fragment) {
        this.fragment = fragment;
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
        fragment.presenter.loadMore();
    }
}
