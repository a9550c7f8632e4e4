/*
 * Handles taps on the upgrade button. VIP users go straight to the upgrade request for the group;
 * other users first go through a 50-coin pocket check handled by UpgradeChatGroupCallback.
 */
package com.netease.idate.group.view;

import android.view.View;

import com.netease.idate.api.IdateApi;
import com.netease.service.db.account.AccountManager;

class UpgradeClickListener implements View.OnClickListener {

    final ActivityUpgradeChatGroup group;


    UpgradeClickListener(ActivityUpgradeChatGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so a VIP change delivered by event takes effect without rebuilding
        // the listener.
        if (AccountManager.getInstance().isVip()) {
            group.requestUpgrade(group.groupInfo.getId());
        } else {
            IdateApi.getInstance().checkPocketPay(50L, 3, new UpgradeChatGroupCallback(this, group));
        }
    }
}
