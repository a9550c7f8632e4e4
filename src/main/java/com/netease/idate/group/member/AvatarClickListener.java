/*
 * Handles a click on a member's avatar. In select mode it toggles the member's selection and
 * checkbox; otherwise it opens that member's user page, passing uid and sex as strings. Excluded
 * members ignore the click in both modes. The member, checkbox and excluded flag are fixed when
 * getView binds the row, while selectMode is read at click time.
 */
package com.netease.idate.group.member;

import android.view.View;
import android.widget.CheckBox;

import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.protocol.meta.SmallPortraitInfo;

class AvatarClickListener implements View.OnClickListener {
    final GroupMemberSelectAdapter adapter;
    final boolean excluded;
    final SmallPortraitInfo member;
    final CheckBox checkBox;

    AvatarClickListener(GroupMemberSelectAdapter adapter, boolean excluded,
            SmallPortraitInfo member, CheckBox checkBox) {
        this.adapter = adapter;
        this.excluded = excluded;
        this.member = member;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (!excluded) {
            if (adapter.selectMode)
                adapter.toggleSelection(member, checkBox);
            else
                ActivityUserPage.launch(adapter.context, String.valueOf(member.getUid()),
                        String.valueOf(member.getSex()));
        }
    }
}
