package com.netease.idate.circle.recommend;

import com.handmark.pulltorefresh.library.f;

/**
 * Both a() and G_() reload through onFirstVisible; c() does nothing.
 */
class ListRefreshListener implements f {

    final CircleCategoryFragment fragment;

    ListRefreshListener(CircleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.onFirstVisible();

    }

    @Override
    public void c() {

    }

    @Override
    public void G_() {
        fragment.onFirstVisible();

    }
}
