/*
 * Opens the web screen on its coin-charge tab, tab 1, when the rules link is tapped.
 */
package com.netease.idate.award.view;

import android.view.View;

import com.netease.idate.webview.ActivityWeb;

class RulesClickListener implements View.OnClickListener {
    final ActivityAwardPublish owner;

    RulesClickListener(ActivityAwardPublish activityAwardPublish) {
        owner = activityAwardPublish;
    }

    @Override
    public void onClick(View view) {
        ActivityWeb.startCoinChargeTab(owner, 1);
    }
}
