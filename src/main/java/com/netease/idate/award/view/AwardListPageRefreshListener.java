/*
 * Routes the page list's loading events to its AwardListPageFragment: refresh and first loading
 * both call onFirstVisible, and loading more asks the presenter for the next page of the
 * fragment's awardType.
 */
package com.netease.idate.award.view;


import com.netease.engagement.view.PullListView;
class AwardListPageRefreshListener implements PullListView.OnLoadingListener {

    final AwardListPageFragment fragment;

    AwardListPageRefreshListener(AwardListPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshing() {
        fragment.onFirstVisible();
    }

    @Override
    public void onFirstLoading() {
        fragment.onFirstVisible();
    }

    @Override
    public void onLoadingMore() {
        fragment.presenter.loadMoreById(fragment.awardType);
    }
}
