package com.netease.idate.dynamic.view;

import com.handmark.pulltorefresh.library.f;

class PraisesRefreshListener implements f {
    final PraisesListFragment owner;

    PraisesRefreshListener(PraisesListFragment fragment) {
        owner = fragment;
    }

    /**
     * a and G_ both restart at page 1; c requests the next page only while pageIndex is positive.
     */
    @Override
    public void a() {
        owner.pageIndex = 1;
        owner.loadPraisers();
    }

    @Override
    public void G_() {
        owner.pageIndex = 1;
        owner.loadPraisers();
    }

    @Override
    public void c() {
        if (owner.pageIndex > 0) {
            owner.loadPraisers();
        }
    }
}
