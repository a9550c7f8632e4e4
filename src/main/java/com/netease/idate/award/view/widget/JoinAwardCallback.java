/*
 * Turns a join-award response into an ApiEvent on the default EventBus, tagging the result with
 * the award id so subscribers can tell which award it belongs to.
 */
package com.netease.idate.award.view.widget;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.model.ApiEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.JoinAward;

class JoinAwardCallback extends LifecycleCallback<JoinAward> {
    final JoinAwardClickListener parent;
    final long awardId;

    JoinAwardCallback(JoinAwardClickListener parent, long awardId) {
        this.parent = parent;
        this.awardId = awardId;
    }

    @Override
    protected void onData(int i, String s, JoinAward joinAward) {
        if (joinAward != null) {
            joinAward.setId(awardId);
        }
        EventBus.getDefault().post(new ApiEvent(i, s, joinAward));
    }

    @Override
    protected void onError(int i, String s) {
        // On failure a fresh JoinAward carrying the id is posted, so the event still names the
        // award when there is no response body.
        JoinAward joinAward = new JoinAward();
        joinAward.setId(awardId);
        EventBus.getDefault().post(new ApiEvent(i, s, joinAward));
    }
}
