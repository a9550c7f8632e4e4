/*
 * Handles only pull-up, which requests the fragment's current page; PictureLoadCallback has
 * already advanced that to the next unloaded page. Pull-down does nothing.
 */
package com.netease.idate.setting.view;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PictureRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final PictureListFragment owner;

    PictureRefreshListener(PictureListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<GridView> refreshView) {
        owner.loadPictures(String.valueOf(owner.userId), 2, owner.page);
    }
}
