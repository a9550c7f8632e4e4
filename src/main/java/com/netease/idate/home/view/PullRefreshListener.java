package com.netease.idate.home.view;

import com.handmark.pulltorefresh.library.f;

class PullRefreshListener implements f {
    final ChatListFragment host;
    
    PullRefreshListener(ChatListFragment host) {
        this.host = host;
    }

    /**
     * Left empty. Both other callbacks start the same chat sync.
     */
    @Override
    public void c() {
    }

    @Override
    public void a() {
        host.syncChatData();
    }

    @Override
    public void G_() {
        host.syncChatData();
    }
}
