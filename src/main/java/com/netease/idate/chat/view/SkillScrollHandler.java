/*
 * Turns scroll-direction messages into a delayed full scroll to the bottom of the activity's
 * scroll view.
 */
package com.netease.idate.chat.view;

import android.os.Handler;
import android.os.Message;

class SkillScrollHandler extends Handler {

    final ActivitySkillInvite activity;
    
    SkillScrollHandler(ActivitySkillInvite activity) {
       this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Only a message with what 1 and direction 2, meaning the top moved down,
                // schedules the scroll, 100 ms later.
                if (msg.arg1 == 2) {
                    activity.giftSelectionHelper.postDelayed(new SkillScrollRunnable(this), 100);
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

}
