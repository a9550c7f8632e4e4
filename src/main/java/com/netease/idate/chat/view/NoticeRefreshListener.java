package com.netease.idate.chat.view;

import com.netease.engagement.view.PullListView;

/**
 * The a and onRefreshing callbacks both refresh from the start. Only c loads the next page.
 */
class NoticeRefreshListener implements PullListView.OnLoadingListener {

    final NoticeListFragment fragment;

    NoticeRefreshListener(NoticeListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFirstLoading() {
        fragment.presenter.refresh();
    }

    @Override
    public void onRefreshing() {
        fragment.presenter.refresh();
    }

    @Override
    public void onLoadingMore() {
        fragment.presenter.loadMore();
    }
}
