package com.netease.idate.circle.follower;

import com.netease.engagement.view.PullListView;


class PullRefreshListener implements PullListView.OnLoadingListener {
    final CircleNewFollowerFragment fragment;

    PullRefreshListener(CircleNewFollowerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshing() {
        // onRefreshing() restarts from page 1, onLoadingMore() loads the next page only while more remain, and onFirstLoading() does
        // nothing.
        fragment.presenter.reload();
    }

    @Override
    public void onFirstLoading() {

    }

    @Override
    public void onLoadingMore() {
        fragment.presenter.loadMore();
    }
}
