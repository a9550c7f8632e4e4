/*
 * Reports each bounds change of the watched view to the activity's handler as a message with what
 * 1 and a direction.
 */
package com.netease.idate.chat.view;

import android.os.Message;

import com.netease.engagement.widget.BoundsListener;

class SkillScrollListener implements BoundsListener {

    final ActivitySkillInvite activity;
    
    SkillScrollListener(ActivitySkillInvite activity) {
       this.activity = activity;
    }
    
    @Override
    public void onBoundsChanged(int oldl, int oldt, int l, int t) {
        int direction;
        // Direction 2 when the top moved down, for example from 0 to 40; otherwise 1, including
        // when it did not move.
        if (oldt < t) {
            direction = 2;
        } else {
            direction = 1;
        }
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = direction;
        activity.giftSelectionHelper.sendMessage(msg);
    }

}
