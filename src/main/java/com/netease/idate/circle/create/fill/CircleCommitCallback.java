/*
 * Receives the result of the final create-circle request sent by
 * CircleCreatePresenterImpl.commitCircle and routes it to the presenter's view. Both outcomes
 * first close the loading dialog that submit opened.
 */
package com.netease.idate.circle.create.fill;

import com.netease.idate.api.request.RequestCallback;
import com.netease.idate.circle.create.fill.model.CircleInfoBean;
import com.netease.idate.event.CircleCreatedEvent;
import org.greenrobot.eventbus.EventBus;

class CircleCommitCallback extends RequestCallback<CircleInfoBean> {

    final CircleCreatePresenterImpl presenter;

    CircleCommitCallback(CircleCreatePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String message, CircleInfoBean model) {
        presenter.view.onFinish();
        // A response without circle info counts as a failure. Only a complete result opens the new
        // circle and broadcasts CircleCreatedEvent on the default EventBus.
        if (model != null && model.getCircleInfo() != null) {
            presenter.view.onCreateSuccess(model.getCircleInfo());
            EventBus.getDefault().post(new CircleCreatedEvent());
        } else {
            presenter.view.showError(null);
        }
    }

    @Override
    protected void onError(int code, String message) {
        presenter.view.onFinish();
        presenter.view.showError(message);
    }
}
