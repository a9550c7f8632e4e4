/*
 * Click handler for the hide-status control. Non-VIP users get the upgrade dialog, and VIP users
 * get either a switch dialog or the hide dialog for their own status.
 */
package com.netease.idate.setting.view;

import android.text.TextUtils;
import android.view.View;

import com.netease.service.db.account.AccountManager;

class HideStatusClickListener implements View.OnClickListener {

    final AdmirerListFragment owner;

    HideStatusClickListener(AdmirerListFragment admirerListFragment) {
        owner = admirerListFragment;
    }

    public void onClick(View view) {
        if (AccountManager.getInstance().isVip()) {
            // 看别人
            if (owner.targetId != owner.userId && !TextUtils.isEmpty(owner.tag)) {
                owner.showSwitchDialog(owner.tag, owner.userInfo);
            }
            // 看自己
            else {
                owner.showHideDialog(owner.admirerInfo.getHideStatus());
            }
        } else {
            owner.showUpgradeDialog();
        }
    }
}
