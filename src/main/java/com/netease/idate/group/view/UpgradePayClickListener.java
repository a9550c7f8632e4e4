package com.netease.idate.group.view;

import android.view.View;

/**
 * The pay button of the upgrade dialog: the group is upgraded, the price being charged by the
 * upgrade request itself.
 */
class UpgradePayClickListener implements View.OnClickListener {
    final ActivityUpgradeChatGroup group;

    UpgradePayClickListener(ActivityUpgradeChatGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        if (group.payDialog != null) {
            group.payDialog.dismiss();
        }
        group.requestUpgrade(group.groupInfo.getId());
    }
}
