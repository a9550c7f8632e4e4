/*
 * Opens the badge detail dialog for a tapped badge cell.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.date.R;
import com.netease.service.protocol.meta.UserTaskInfo;

class BadgeItemClickListener implements View.OnClickListener {
    final FemaleBadgeAdapter owner;

    BadgeItemClickListener(FemaleBadgeAdapter femaleBadgeAdapter) {
        owner = femaleBadgeAdapter;
    }

    public void onClick(View v) {
        // The adapter stores each cell's task on the title view's tag, so the task is read back
        // from there rather than from a position.
        UserTaskInfo task = (UserTaskInfo) v.findViewById(R.id.femalebadge_title).getTag();
        owner.owner.showBadgeDialog(task);
    }
}
