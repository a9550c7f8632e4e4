/*
 * Contract the follower list reads from. The circle id and time select the query, reload and
 * loadMore page through it, and getFollower and getCount expose the loaded rows.
 */
package com.netease.idate.circle.follower;

import com.netease.idate.circle.common.module.CircleFollowerInfo;
import com.netease.idate.common.presenter.BasePresenter;

public interface CircleFollowerDataSource extends BasePresenter {

    void setCircleId(long circleId);
    void setTime(long time);
    void reload();
    void loadMore();
    boolean hasMore();
    CircleFollowerInfo getFollower(int position);
    int getCount();
    int getQueryType();
}
