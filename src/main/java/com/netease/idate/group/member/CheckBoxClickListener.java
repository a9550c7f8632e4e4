/*
 * Handles a click on a member row's checkbox. It toggles the member only in select mode and only
 * when the member is not excluded. Unlike avatar and name clicks, it does nothing outside select
 * mode.
 */
package com.netease.idate.group.member;

import android.view.View;
import android.widget.CheckBox;

import com.netease.service.protocol.meta.SmallPortraitInfo;

class CheckBoxClickListener implements View.OnClickListener {
    final GroupMemberSelectAdapter adapter;
    final boolean excluded;
    final SmallPortraitInfo member;
    final CheckBox checkBox;

    CheckBoxClickListener(GroupMemberSelectAdapter adapter, boolean excluded,
            SmallPortraitInfo member, CheckBox checkBox) {
        this.adapter = adapter;
        this.excluded = excluded;
        this.member = member;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectMode) {
            if (!excluded)
                adapter.toggleSelection(member, checkBox);
        }
    }
}
