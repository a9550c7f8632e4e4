/*
 * Screen side of the follower list, called by the presenter to show rows, the empty state, a
 * network error or a title.
 */
package com.netease.idate.circle.follower;

import com.netease.idate.common.callback.BaseCallback;

public interface CircleFollowerView extends BaseCallback {

    void showNetError();
    void showData(CircleFollowerDataSource dataSource);
    void showEmpty();

    void setTitle(String title);
}
