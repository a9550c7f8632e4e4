package com.netease.idate.home.view;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.m;
import com.handmark.pulltorefresh.library.u;

/**
 * Forwards the grid's pull gestures to the presenter of ActivityAdvancedUser: a refreshes and b
 * loads more.
 */
class GridPullRefreshListener implements u<GridView> {
    final ActivityAdvancedUser user;

    GridPullRefreshListener(ActivityAdvancedUser user) {
        this.user = user;
    }

    @Override
    public void a(m<GridView> refreshView) {
        user.presenter.refresh();
    }

    @Override
    public void b(m<GridView> refreshView) {
        user.presenter.loadMore();
    }
}
