/*
 * Opens the shared user's page, passing uid and sex as strings, when the user share card is
 * tapped, then reports a share entry with code 1.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.common.share.ShareStatistics;
import com.netease.idate.profile.view.ActivityUserPage;

class UserShareClickListener implements View.OnClickListener {

    final ShareMessageHolder holder;

    final long uid;

    /**
     * Sex as read from the share payload; the card shows 0 with the girl icon.
     */
    final int sex;

    UserShareClickListener(ShareMessageHolder holder, long uid, int sex) {
        this.holder = holder;
        this.uid = uid;
        this.sex = sex;
    }

    @Override
    public void onClick(View v) {
        ActivityUserPage.start(holder.itemView.getContext(), String.valueOf(uid), String.valueOf(sex));
        new ShareStatistics().reportShareEnter(1, 0);
    }
}
