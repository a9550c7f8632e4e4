/*
 * Forwards pull-list loading events to the admirer list fragment. A pull-to-refresh and the first
 * load both rerun its first-visible load, while loading more fetches the next page.
 */
package com.netease.idate.setting.view;

import com.netease.engagement.view.PullListView;

class AdmirerRefreshListener implements PullListView.OnLoadingListener {
    final AdmirerListFragment owner;

    AdmirerRefreshListener(AdmirerListFragment admirerListFragment) {
        owner = admirerListFragment;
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
        // Passes the fragment's current page counter, which the list callback advances after each
        // successful response.
        owner.loadEnkeList(owner.userId, owner.page);
    }
}
