/*
 * Turns the join request result into an ApiEvent on EventBus, which onCheckJoinAwardEvent receives
 * on the main thread.
 */
package com.netease.idate.award.view;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.model.ApiEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.JoinAward;

class JoinAwardCallback extends LifecycleCallback<JoinAward> {
    final JoinAwardRequest request;

    JoinAwardCallback(JoinAwardRequest request) {
        super();
        this.request = request;
    }

    @Override
    protected void onData(int taskId, String message, JoinAward data) {
        if (data != null) {
            // Stamps the award id on the returned data.
            data.setId(request.awardId);
        }
        EventBus.getDefault().post(new ApiEvent(taskId, message, data));
    }

    @Override
    protected void onError(int taskId, String message) {
        // On error, a JoinAward holding only the award id is posted, so the subscriber can read
        // getData().getId() to retry the join.
        JoinAward tempJoinInfo = new JoinAward();
        tempJoinInfo.setId(request.awardId);
        EventBus.getDefault().post(new ApiEvent(taskId, message, tempJoinInfo));
    }
}
