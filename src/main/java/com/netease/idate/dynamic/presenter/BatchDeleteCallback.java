/*
 * Reply handler for PiaPresenterImpl.deletePias; both paths skip the view when it is null. Success
 * ends the loading, calls showPiaResult with false, an empty tip and no pia, then asks the view to
 * refresh. An error ends the loading and shows the message.
 */
package com.netease.idate.dynamic.presenter;

import com.netease.idate.api.request.LifecycleCallback;

class BatchDeleteCallback extends LifecycleCallback<Object> {

    final PiaPresenterImpl presenter;

    BatchDeleteCallback(PiaPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String msg, Object entity) {
        if (presenter.view != null) {
            presenter.view.onFinish();
            presenter.view.showPiaResult(false, "", null);
            presenter.view.onRefresh();
        }
    }

    @Override
    protected void onError(int code, String msg) {
        if (presenter.view != null) {
            presenter.view.onFinish();
            presenter.view.onError(msg);
        }
    }

}
