package com.netease.idate.award.view;

/**
 * Methods a and G_ both reload this page's awardType through onFirstVisible. Method c loads the
 * next page of the same type.
 */
class AwardListPageRefreshListener implements com.handmark.pulltorefresh.library.f {

    final AwardListPageFragment fragment;

    AwardListPageRefreshListener(AwardListPageFragment fragment) {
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
        fragment.presenter.loadMoreUserAwards(fragment.awardType);
    }
}
