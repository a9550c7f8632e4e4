package com.netease.idate.award.view;

import com.handmark.pulltorefresh.library.f;

/**
 * Two callbacks reload from the start through onFirstVisible. The third asks for the next page for
 * the same user.
 */
class AwardRefreshListener implements f {
    final AwardListFragment2 owner;

    AwardRefreshListener(AwardListFragment2 awardListFragment2) {
        owner = awardListFragment2;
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
        owner.presenter.loadMoreByUser(owner.userId);
    }
}
