/*
 * A pull refresh and the first load both restart at page 1, while loading more keeps pageIndex,
 * which the response callback has already advanced to the next page.
 */
package com.netease.idate.dynamic.view;

import com.netease.engagement.view.PullListView;


class PraisesRefreshListener implements PullListView.OnLoadingListener {
    final PraisesListFragment owner;

    PraisesRefreshListener(PraisesListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefreshing() {
        owner.pageIndex = 1;
        owner.loadPraisers();
    }

    @Override
    public void onFirstLoading() {
        owner.pageIndex = 1;
        owner.loadPraisers();
    }

    @Override
    public void onLoadingMore() {
        if (owner.pageIndex > 0) {
            owner.loadPraisers();
        }
    }
}
