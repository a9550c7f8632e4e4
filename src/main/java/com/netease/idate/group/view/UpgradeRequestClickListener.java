/*
 * Starts the group upgrade: it shows a loading dialog with an empty message, then has the activity
 * request the upgrade for the current group's id.
 */
package com.netease.idate.group.view;

import android.view.View;

class UpgradeRequestClickListener implements View.OnClickListener {
    private final ActivityUpgradeChatGroup outer;

    UpgradeRequestClickListener(ActivityUpgradeChatGroup inner) {
        this.outer = inner;
    }
    @Override
    public void onClick(View v) {

        //显示loading，发送升级协议
        outer.showLoadingWithMessage("");
        outer.requestUpgrade(outer.groupInfo.getId());
    }
}
