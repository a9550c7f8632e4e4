/*
 * Counts down award timers on the main thread. Each message with what 1, sent once a minute by
 * AwardTickTask, takes 60000 ms off the remaining time of every listed AwardInfo and redraws the
 * list.
 */
package com.netease.idate.award.view;

import android.os.Handler;
import android.os.Message;

import com.netease.service.protocol.meta.AwardInfo;

import java.util.List;

class AwardTickHandler extends Handler {
    final UserAwardListFragment owner;

    AwardTickHandler(UserAwardListFragment awardListFragment2) {
        owner = awardListFragment2;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            // The adapter's items are cast to AwardInfo one by one, so the adapter must hold only
            // AwardInfo. A null list skips both the countdown and the redraw.
            List madapter = owner.adapter.getItems();
            if (madapter != null) {
                for (int i = 0; i < madapter.size(); i++) {
                    AwardInfo info = (AwardInfo) madapter.get(i);
                    // One tick is 60000 ms. An award at 180000 ms reads 120000 after one tick and
                    // 60000 after two.
                    info.setRemainTime(info.getRemainTime() - 60000L);
                }
                owner.adapter.notifyDataSetChanged();
            }
        }
        super.handleMessage(message);
    }
}
