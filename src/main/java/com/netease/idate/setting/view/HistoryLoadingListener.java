package com.netease.idate.setting.view;

import com.netease.engagement.view.PullListView;

/**
 * The first load and a pull-down start again from page 1; the end of the list loads the next page.
 */
class HistoryLoadingListener implements PullListView.OnLoadingListener {
    final HistoryFragment owner;

    HistoryLoadingListener(HistoryFragment owner) {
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
        owner.loadRecords();
    }
}
