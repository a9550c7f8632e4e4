package com.netease.idate.dynamic.presenter;

import com.netease.idate.api.request.LifecycleCallback;
import com.netease.service.protocol.meta.ChoicePiaResult;

/**
 * Forwards the choice reply to the view. On error the view finishes loading and shows the message.
 */
class PiaChoiceCallback extends LifecycleCallback<ChoicePiaResult> {

    final PiaPresenterImpl presenter;

    PiaChoiceCallback(PiaPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String msg, ChoicePiaResult entity) {
        presenter.view.onFinish();
        presenter.view.showChoiceResult(entity);
    }

    @Override
    protected void onError(int code, String msg) {
        presenter.view.onFinish();
        presenter.view.onError(msg);
    }

}
