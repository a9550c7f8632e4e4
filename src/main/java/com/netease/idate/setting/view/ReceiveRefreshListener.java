/*
 * Routes the receive list's gestures. A pull or first load calls
 * ReceiveGiftFragment.onFirstVisible, which calls the presenter's refresh, and load-more asks the
 * presenter for the next page.
 */
package com.netease.idate.setting.view;


import com.netease.engagement.view.PullListView;
class ReceiveRefreshListener implements PullListView.OnLoadingListener {
    
    final ReceiveGiftFragment owner;

    ReceiveRefreshListener(ReceiveGiftFragment tHIS) {
        owner = tHIS;
    }

    @Override
    public void onRefreshing() {
        this.owner.onFirstVisible();
    }

    @Override
    public void onFirstLoading() {
        this.owner.onFirstVisible();
    }

    @Override
    public void onLoadingMore() {
        this.owner.dataLoader.loadMore();
    }
}
