/*
 * Turns PullListView loading events into page requests on GroupMemberSearchFragment.
 */
package com.netease.idate.group.view;

import com.netease.engagement.view.PullListView;

class PullRefreshListener implements PullListView.OnLoadingListener {
    private final GroupMemberSearchFragment outer;

    PullRefreshListener(GroupMemberSearchFragment inner) {
        this.outer = inner;
    }

    @Override
    public void onRefreshing() {

    }

    /**
     * The first load starts paging at page 1.
     */
    @Override
    public void onFirstLoading() {
        //加载数据
        outer.pageNo = 1;
        outer.loadNextPage();

    }

    @Override
    public void onLoadingMore() {

        //加载数据
        if (outer.pageNo > 0) {
            // SearchResultCallback sets pageNo to 0 after the last page, so loading more stops
            // there.
            outer.loadNextPage();
        }
    }
}
