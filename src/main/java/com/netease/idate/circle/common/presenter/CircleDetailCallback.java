/*
 * Stores a loaded circle detail in `CircleDetailPresenter.detailResult` and asks the view to show
 * it. On error it only hides the loading indicator, leaving `detailResult` as it was, which is
 * null if no load has succeeded yet.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.api.callback.LifecycleCallback;
import com.netease.idate.circle.common.module.CircleDetailResult;

class CircleDetailCallback extends LifecycleCallback<CircleDetailResult> {
    final CircleDetailPresenter presenter;

    CircleDetailCallback(CircleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int status, String info, CircleDetailResult object) {
        presenter.detailResult = object;
        presenter.view.showDetail();
    }

    @Override
    protected void onError(int status, String info) {
        presenter.view.hideLoading();
    }
}
