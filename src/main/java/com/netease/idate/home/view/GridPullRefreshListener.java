/*
 * Forwards pull-to-refresh gestures on the user grid to the activity's presenter: pulling down
 * calls onStart, pulling up calls loadUsers.
 */
package com.netease.idate.home.view;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GridPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final ActivityAdvancedUser user;

    GridPullRefreshListener(ActivityAdvancedUser user) {
        this.user = user;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        user.presenter.onStart();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        user.presenter.loadUsers();
    }
}
