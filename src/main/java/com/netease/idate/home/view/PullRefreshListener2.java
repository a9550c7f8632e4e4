package com.netease.idate.home.view;

import com.handmark.pulltorefresh.library.f;

/**
 * Two callbacks restart the list from page 1. The third continues from the current pageIndex.
 */
class PullRefreshListener2 implements f {

    final RecommendFragment owner;

    PullRefreshListener2(RecommendFragment owner) {
        this.owner = owner;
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
        owner.refreshList();
    }
}
