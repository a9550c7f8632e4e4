/*
 * Handles a click on a new-follower row by opening that follower's user page, passing uid and sex
 * as strings.
 */
package com.netease.idate.circle.follower.holder;

import android.view.View;

import com.netease.idate.circle.common.module.CircleFollowerInfo;
import com.netease.idate.profile.view.ActivityUserPage;

class FollowerItemClickListener implements View.OnClickListener {
    final NewFollowerViewHolder holder;

    FollowerItemClickListener(NewFollowerViewHolder newFollowerViewHolder) {
        this.holder = newFollowerViewHolder;
    }

    @Override
    public void onClick(View v) {
        // Reads the holder's fields at click time, so a holder that has been rebound opens the
        // follower it now shows.
        CircleFollowerInfo follower = holder.dataSource.getFollower(holder.position);
        long uid = follower.getUid();
        String sex = String.valueOf(follower.getSex());
        // Non-positive uids open nothing.
        if (uid > 0) {
            ActivityUserPage.start(v.getContext(), String.valueOf(uid), sex);
        }
    }
}
