/*
 * Inflates one new-follower row and binds a follower from the data source into its user list item.
 * It keeps the data source and position so that FollowerItemClickListener can open that follower
 * on click.
 */
package com.netease.idate.circle.follower.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;
import com.netease.idate.circle.follower.CircleFollowerDataSource;
import com.netease.idate.common.widget.UserListItemView;

/**
 * 新粉丝 item
 */
public class NewFollowerViewHolder extends FollowerViewHolder {

    private View itemView;
    private UserListItemView userListItemView;
    /**
     * Package-private so the click listener can read them, which means bindItem must run before
     * the row can be clicked.
     */
    CircleFollowerDataSource dataSource;
    int position;

    public NewFollowerViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the view is returned without being attached to parent.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_follower_view, parent, false);
        userListItemView = (UserListItemView) itemView.findViewById(R.id.mUserListItemView);

        userListItemView.setOnClickListener(new FollowerItemClickListener(this));
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void bindItem(CircleFollowerDataSource dataSource, int position) {
        this.dataSource = dataSource;
        this.position = position;
        userListItemView.bind(dataSource.getFollower(position));
    }

}
