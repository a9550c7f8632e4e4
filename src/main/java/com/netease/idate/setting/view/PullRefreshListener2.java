package com.netease.idate.setting.view;

import com.handmark.pulltorefresh.library.f;

/**
 * Sends pull-to-refresh events to the owning AdmirerListFragment: a() and G_() reload from the
 * start, c() asks for the next page.
 */
class PullRefreshListener2 implements f {
    final AdmirerListFragment owner;

    PullRefreshListener2(AdmirerListFragment admirerListFragment) {
        owner = admirerListFragment;
    }

    @Override
    public void a() {
        owner.onFirstVisible();
    }

    @Override
    public void G_() {
        owner.onFirstVisible();
    }

    @Override
    public void c() {
        // Passes the current page counter, which EnkeListCallback advances only after a successful
        // load.
        owner.loadEnkeList(owner.userId, owner.page);
    }
}
