/*
 * Connects PullListView's loading callbacks to the fragment's paging. Pull-to-refresh reloads from
 * page one and the first load fetches page one. Load-more fetches the next page unless pageIndex
 * has reached 0.
 */
package com.netease.idate.award.view;

import com.netease.engagement.view.PullListView;

class AwardDetailRefreshListener implements PullListView.OnLoadingListener {
    final AwardDetailFragment fragment;

    AwardDetailRefreshListener(AwardDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefreshing() {
        fragment.reloadComments();
    }

    @Override
    public void onFirstLoading() {
        fragment.pageIndex = 1;
        fragment.loadComments();
    }

    @Override
    public void onLoadingMore() {
        // pageIndex 0 means the last page was already loaded, so only the indicator is stopped and
        // load-more disabled.
        if (fragment.pageIndex > 0) {
            fragment.loadMoreComments();
        } else {
            fragment.commentListView.onLoadingComplete();
            fragment.commentListView.setHasMore(false);
        }

    }
}
