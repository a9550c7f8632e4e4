/*
 * Opens the user page of the row's friend when the user item is clicked, passing uid and sex as
 * strings; clicks in edit mode and rows with no friend do nothing.
 */
package com.netease.idate.dynamic.intimacy;

import android.view.View;

import com.netease.idate.dynamic.intimacy.model.DynamicFriendInfoVO;
import com.netease.idate.profile.view.ActivityUserPage;

class ProfileClickListener implements View.OnClickListener {
    final IntimacyFriendViewHolder holder;

    ProfileClickListener(IntimacyFriendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.dataProvider.isEditing()) {
            return;
        }
        DynamicFriendInfoVO friend = holder.dataProvider.getFriend(holder.position);
        if (friend != null) {
            ActivityUserPage.start(v.getContext(), String.valueOf(friend.getUid()), String.valueOf(friend.getSex()));
        }
    }
}
