package com.netease.idate.chat.view;

import com.netease.engagement.view.PullListView;

/**
 * Only onRefreshing does work. a and c are left empty.
 */
class PullRefreshListener implements PullListView.OnLoadingListener {

    final PocketListFragment fragment;
    PullRefreshListener(PocketListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onFirstLoading() {
    }

    @Override
    public void onRefreshing() {
        // Reloads the join list for the fragment's current pid.
        fragment.loadJoinList(fragment.pid);
    }

    @Override
    public void onLoadingMore() {
    }
}
