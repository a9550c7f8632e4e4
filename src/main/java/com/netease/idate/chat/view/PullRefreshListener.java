package com.netease.idate.chat.view;

import com.handmark.pulltorefresh.library.f;

/**
 * Only G_ does work. a and c are left empty.
 */
class PullRefreshListener implements f {

    final PocketListFragment fragment;
    PullRefreshListener(PocketListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void a() {
    }

    @Override
    public void G_() {
        // Reloads the join list for the fragment's current pid.
        fragment.loadJoinList(fragment.pid);
    }

    @Override
    public void c() {
    }
}
