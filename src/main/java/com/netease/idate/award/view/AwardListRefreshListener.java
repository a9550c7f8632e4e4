package com.netease.idate.award.view;

/**
 * Methods a and G_ both run a full refresh through onFirstVisible. Method c asks the presenter for
 * the next page.
 */
class AwardListRefreshListener implements com.handmark.pulltorefresh.library.f {

    final AwardListFragment fragment;

    AwardListRefreshListener(AwardListFragment fragment) {
        this.fragment = fragment;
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
        fragment.presenter.loadMore();
    }
}
