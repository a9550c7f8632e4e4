/*
 * Reacts to the fragment's pull list: pull-to-refresh and the first load both reload from page
 * one, and reaching the end loads the next page. Each path first stops MediaManager if the
 * fragment reports playing media, then shows the loading indicator.
 */
package com.netease.idate.circle.friendsdynamic.view;

import com.netease.engagement.view.PullListView;

import com.netease.service.media.MediaManager;

class FriendsDynamicRefreshListener implements PullListView.OnLoadingListener {
    final  FriendsDynamicFragment fragment;

    FriendsDynamicRefreshListener(FriendsDynamicFragment friendsDynamicFragment) {
        this.fragment = friendsDynamicFragment;
    }

    @Override
    public void onRefreshing() {
        if (fragment.hasPlayingMedia) {
            MediaManager.getInstance().stop();
        }
        fragment.showLoadingMessage("");
        // refresh resets the presenter's page to 1 before sending the request.
        fragment.presenter.refresh();
    }

    @Override
    public void onFirstLoading() {
        if (fragment.hasPlayingMedia) {
            MediaManager.getInstance().stop();
        }
        fragment.showLoadingMessage("");
        fragment.presenter.refresh();
    }

    @Override
    public void onLoadingMore() {
        if (fragment.hasPlayingMedia) {
            MediaManager.getInstance().stop();
        }
        fragment.showLoadingMessage("");
        fragment.presenter.loadMore();
    }
}
