/*
 * Lets UserAwardListFragment drive its pull list: a pull-to-refresh and the first load both run
 * the fragment's full refresh, and scrolling to the end asks the presenter for the user's next
 * page.
 */
package com.netease.idate.award.view;

import com.netease.engagement.view.PullListView;

class AwardRefreshListener implements PullListView.OnLoadingListener {
    final UserAwardListFragment owner;

    AwardRefreshListener(UserAwardListFragment awardListFragment2) {
        owner = awardListFragment2;
    }

    @Override
    public void onRefreshing() {
        owner.onFirstVisible();
    }

    @Override
    public void onFirstLoading() {
        owner.onFirstVisible();
    }

    @Override
    public void onLoadingMore() {
        // Uses the presenter with no null check, so the fragment must create it before attaching
        // this listener.
        owner.presenter.loadMoreByUser(owner.userId);
    }
}
