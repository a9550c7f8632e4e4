/*
 * Connects the pull list's loading events to the category fragment.
 */
package com.netease.idate.circle.recommend;

import com.netease.engagement.view.PullListView;


/**
 * Both onRefreshing() and onFirstLoading() reload through onFirstVisible; onLoadingMore() does nothing.
 */
class ListRefreshListener implements PullListView.OnLoadingListener {

    final CircleCategoryFragment fragment;

    ListRefreshListener(CircleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshing() {
        // A pull refresh takes the same path as the first lazy load, including
        // super.onFirstVisible.
        fragment.onFirstVisible();

    }

    @Override
    public void onLoadingMore() {

    }

    @Override
    public void onFirstLoading() {
        fragment.onFirstVisible();

    }
}
