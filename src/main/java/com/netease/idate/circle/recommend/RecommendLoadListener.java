/*
 * Adapts PullListView's loading callbacks to a RecommendFragment. Both refresh gestures reuse the
 * lazy first-load path, which calls presenter.refresh(), and paging is left to whatever reloadData
 * does, including in a subclass.
 */
package com.netease.idate.circle.recommend;

import com.netease.engagement.view.PullListView;


/**
 * onRefreshing() and onFirstLoading() both call onFirstVisible. onLoadingMore() calls reloadData, which does nothing.
 */
class RecommendLoadListener implements PullListView.OnLoadingListener {

    final RecommendFragment fragment;

    RecommendLoadListener(RecommendFragment fm) {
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
        fragment.reloadData();
    }
}
