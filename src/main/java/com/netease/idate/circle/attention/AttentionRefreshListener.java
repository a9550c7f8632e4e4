package com.netease.idate.circle.attention;

import com.netease.engagement.view.PullListView;


/**
 * onRefreshing() and onFirstLoading() both restart from page 1 through onFirstVisible. onLoadingMore() requests the page held in
 * pageIndex.
 */
class AttentionRefreshListener implements PullListView.OnLoadingListener {

    final AttentionFragment fragment;

    AttentionRefreshListener(AttentionFragment fm) {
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
        fragment.presenter.loadPage(fragment.pageIndex);
    }
}
