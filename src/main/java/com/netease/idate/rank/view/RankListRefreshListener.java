package com.netease.idate.rank.view;

import com.handmark.pulltorefresh.library.f;

/**
 * a and G_ both restart from page 1; c requests whatever page is current, which does nothing once
 * page is 0.
 */
class RankListRefreshListener implements f {

    final RankListFragment fragment;

    RankListRefreshListener(RankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.page = 1;
        fragment.requestPage();
    }

    @Override
    public void G_() {
        fragment.page = 1;
        fragment.requestPage();
    }

    @Override
    public void c() {
        fragment.requestPage();
    }
}
