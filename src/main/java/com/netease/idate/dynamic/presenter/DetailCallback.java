package com.netease.idate.dynamic.presenter;

import com.netease.idate.api.request.LifecycleCallback;
import com.netease.service.protocol.meta.DynamicDetailResult;

/**
 * Reply handler for loadDynamicDetail. Both paths call onFinish to end the loading that onRequestStart
 * started.
 */
class DetailCallback extends LifecycleCallback<DynamicDetailResult> {

    final PiaPresenterImpl presenter;

    DetailCallback(PiaPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String msg, DynamicDetailResult entity) {
        presenter.view.onFinish();
        presenter.view.showDynamicDetail(entity);
    }

    @Override
    protected void onError(int code, String msg) {
        presenter.view.onFinish();
        presenter.view.onError(msg);
    }

}
