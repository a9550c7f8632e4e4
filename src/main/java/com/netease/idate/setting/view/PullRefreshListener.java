/*
 * Requests the next page when the user pulls up at the end of the grid, skipping the pull while
 * the fragment's loading flag shows a request pending; pulling down does nothing.
 */
package com.netease.idate.setting.view;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final PhotoListFragment fragment;

    PullRefreshListener(PhotoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        if (!fragment.loading) {
            fragment.loading = true;
            fragment.loadPictures();
        }
    }
}
