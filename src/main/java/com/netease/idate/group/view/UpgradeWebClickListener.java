/*
 * Starts ActivityWeb's startVipCharge flow from the upgrade screen, with the activity's host as
 * context and the fixed argument 4.
 */
package com.netease.idate.group.view;

import android.view.View;

import com.netease.idate.webview.ActivityWeb;

class UpgradeWebClickListener implements View.OnClickListener {
    private final ActivityUpgradeChatGroup outer;

    UpgradeWebClickListener(ActivityUpgradeChatGroup inner) {
        this.outer = inner;
    }


    @Override
    public void onClick(View v) {

        ActivityWeb.startVipCharge(outer.host,4);

    }

}
