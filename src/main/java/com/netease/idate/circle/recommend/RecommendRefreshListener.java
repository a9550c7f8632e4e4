package com.netease.idate.circle.recommend;

import com.handmark.pulltorefresh.library.f;

/**
 * a() and G_() both restart at page 1 through onFirstVisible. c() loads the page held in pageIndex
 * through loadData.
 */
class RecommendRefreshListener implements f {

    final RecommendListFragment fragment;

    RecommendRefreshListener(RecommendListFragment fm) {
        this.fragment = fm;
    }

    @Override
    public void a() {
        fragment.onFirstVisible();
    }

    @Override
    public void G_() {
        fragment.onFirstVisible();
    }

    @Override
    public void c() {
        fragment.loadData();
    }
}
