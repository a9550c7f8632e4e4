/*
 * Pull list listener that starts a chat sync on the host both on pull-to-refresh and on first
 * load. Load-more requests are ignored.
 */
package com.netease.idate.home.view;

import com.netease.engagement.view.PullListView;

class PullRefreshListener implements PullListView.OnLoadingListener {
    final ChatListFragment host;
    
    PullRefreshListener(ChatListFragment host) {
        this.host = host;
    }

    @Override
    public void onLoadingMore() {
    }

    @Override
    public void onRefreshing() {
        host.syncChatData();
    }

    @Override
    public void onFirstLoading() {
        host.syncChatData();
    }
}
