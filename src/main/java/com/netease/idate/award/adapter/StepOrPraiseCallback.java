/*
 * Turns the result of a praise or step request into a StepOrPraiseEvent on the default EventBus
 * and leaves the adapter's rows untouched.
 */
package com.netease.idate.award.adapter;

import com.netease.date.R;
import com.netease.idate.api.request.LifecycleCallback;
import com.netease.idate.model.StepOrPraiseEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.StepOrPraise;

class StepOrPraiseCallback extends LifecycleCallback<StepOrPraise> {

    final JoinListAdapter adapter;
    StepOrPraiseCallback(JoinListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void onData(int code, String message, StepOrPraise stepOrPraise) {
        // A null body counts as a failure. It is sent to onError with code -2 and the net error
        // text, so subscribers get one event with a null payload.
        if (stepOrPraise != null) {
            EventBus.getDefault().post(new StepOrPraiseEvent(code, message, stepOrPraise));
        } else {
            onError(-2, adapter.context.getString(R.string.net_error));
        }
    }

    @Override
    protected void onError(int code, String message) {
        // Every failure path posts the event with a null payload.
        EventBus.getDefault().post(new StepOrPraiseEvent(code, message, null));
    }
}
