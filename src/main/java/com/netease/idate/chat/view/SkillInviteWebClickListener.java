/*
 * Click listener that opens the coin charge tab of the web screen, passing the fixed tab argument
 * 2.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.idate.webview.ActivityWeb;

class SkillInviteWebClickListener implements View.OnClickListener {

    final ActivitySkillInvite activity;
    
    SkillInviteWebClickListener(ActivitySkillInvite activity) {
       this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        ActivityWeb.startCoinChargeTab(activity, 2);
    }

}
