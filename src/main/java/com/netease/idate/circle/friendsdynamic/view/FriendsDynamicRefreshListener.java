package com.netease.idate.circle.friendsdynamic.view;

import com.handmark.pulltorefresh.library.f;
import com.netease.service.media.MediaManager;

/**
 * Pull-list callbacks. Two reload from page 1 and one loads the next page. Each stops media first
 * if the adapter reported playback, then shows the loading message.
 */
class FriendsDynamicRefreshListener implements f {
    final  FriendsDynamicFragment fragment;

    FriendsDynamicRefreshListener(FriendsDynamicFragment friendsDynamicFragment) {
        this.fragment = friendsDynamicFragment;
    }

    @Override
    public void a() {
        if (fragment.hasPlayingMedia) {
            MediaManager.getInstance().stop();
        }
        fragment.showLoadingMessage("");
        fragment.presenter.refresh();
    }

    @Override
    public void G_() {
        if (fragment.hasPlayingMedia) {
            MediaManager.getInstance().stop();
        }
        fragment.showLoadingMessage("");
        fragment.presenter.refresh();
    }

    @Override
    public void c() {
        if (fragment.hasPlayingMedia) {
            MediaManager.getInstance().stop();
        }
        fragment.showLoadingMessage("");
        fragment.presenter.loadMore();
    }
}
