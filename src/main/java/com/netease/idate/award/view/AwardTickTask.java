/*
 * Runs on the Timer's background thread and sends a what-1 message to the fragment's handler, so
 * the list update happens on the handler's thread.
 */
package com.netease.idate.award.view;

import android.os.Message;

import java.util.TimerTask;

class AwardTickTask extends TimerTask {
    final UserAwardListFragment owner;

    AwardTickTask(UserAwardListFragment awardListFragment2) {
        owner = awardListFragment2;
    }

    @Override
    public void run() {
        Message message = new Message();
        // Must match the what check in AwardTickHandler, or the tick is ignored.
        message.what = 1;
        owner.handler.sendMessage(message);
    }
}
