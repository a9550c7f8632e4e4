/*
 * Click listener that passes every click to the activity's confirmExit, keeping the exit decision
 * in the activity.
 */
package com.netease.idate.chat.view;

import android.view.View;

class SkillInviteClickListener implements View.OnClickListener {

    final ActivitySkillInvite activity;
    
    SkillInviteClickListener(ActivitySkillInvite activity) {
       this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.confirmExit();
    }

}
