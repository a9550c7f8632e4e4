/*
 * Abstract row holder that exposes its root view and binds the follower at a position in a data
 * source.
 */
package com.netease.idate.circle.follower.holder;

import android.view.View;

import com.netease.idate.circle.follower.CircleFollowerDataSource;

public abstract class FollowerViewHolder {
    public abstract View getItemView();

    public abstract void bindItem(CircleFollowerDataSource dataSource, int position);
}
