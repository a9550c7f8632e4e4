/*
 * Handles a click anywhere else on a member row. It toggles the member only in select mode and
 * only when the member is not excluded. Outside select mode a row tap does nothing, while name and
 * avatar taps open the profile.
 */
package com.netease.idate.group.member;

import android.view.View;
import android.widget.CheckBox;

import com.netease.service.protocol.meta.SmallPortraitInfo;

class RowClickListener implements View.OnClickListener {
    final GroupMemberSelectAdapter adapter;
    final boolean excluded;
    final SmallPortraitInfo member;
    final CheckBox checkBox;

    RowClickListener(GroupMemberSelectAdapter adapter, boolean excluded, SmallPortraitInfo member,
            CheckBox checkBox) {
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
