/*
 * Turns the join-award response into an ApiEvent on the default EventBus, so subscribers get the
 * result together with the error number and message, without holding the request.
 */
package com.netease.idate.home.view;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.model.ApiEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.JoinAward;

class JoinAwardResponseHandler extends LifecycleCallback<JoinAward> {
    final JoinAwardCallback callbackOwner;

    JoinAwardResponseHandler(JoinAwardCallback callbackOwner) {
        this.callbackOwner = callbackOwner;
    }

    @Override
    protected void onData(int errorNo, String message, JoinAward joinAward) {
        // A non-null result gets the award id from the callback before it is posted; a null result
        // is posted as it is.
        if (joinAward != null) {
            joinAward.setId(this.callbackOwner.awardId);
        }
        EventBus.getDefault().post(new ApiEvent(errorNo, message, joinAward));
    }

    @Override
    protected void onError(int errorNo, String message) {
        // On error a new JoinAward that carries only the award id is posted, so subscribers can
        // still tell which award the failure belongs to.
        JoinAward result = new JoinAward();
        result.setId(this.callbackOwner.awardId);
        EventBus.getDefault().post(new ApiEvent(errorNo, message, result));
    }
}
