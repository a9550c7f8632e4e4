/*
 * Handles the response to saving a circle description from `CircleEditPresenter`. A response ends
 * the view's progress and passes any returned circle info to the view, and an error passes the
 * message to the view.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.api.callback.LifecycleCallback;
import com.netease.idate.circle.detail.model.CircleDetailEditResult;

class CircleEditCallback extends LifecycleCallback<CircleDetailEditResult> {
    final CircleEditPresenter presenter;

    CircleEditCallback(CircleEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int status, String info, CircleDetailEditResult object) {
        presenter.view.onFinish();
        // object may be null when the server sends no data body.
        if (object != null) {
            presenter.view.onSaveSuccess(object.getCircleInfo());
        }
    }

    @Override
    protected void onError(int status, String info) {
        presenter.view.onError(info);
    }
}
