package com.netease.idate.chat.view;

import com.netease.engagement.view.PullListView;

/**
 * Only onFirstLoading does work; the other two are left empty.
 */
class PullRefreshListener implements PullListView.OnLoadingListener {

    final PocketListFragment fragment;
    PullRefreshListener(PocketListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onFirstLoading() {
        // Loads the join list for the fragment's current pid.
        fragment.loadJoinList(fragment.pid);
    }

    @Override
    public void onRefreshing() {
    }

    @Override
    public void onLoadingMore() {
    }
}
