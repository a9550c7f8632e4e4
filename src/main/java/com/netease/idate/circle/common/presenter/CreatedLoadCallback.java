/*
 * Handles a page of created circles requested by loadPage: it ends the view's loading state and
 * then appends the page.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.api.request.RequestCallback;
import com.netease.idate.circle.common.module.CircleAttentionInfo;

class CreatedLoadCallback extends RequestCallback<CircleAttentionInfo> {

    final CircleListPresenter presenter;

    CreatedLoadCallback(CircleListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int i, String s, CircleAttentionInfo data) {
        if (presenter.view != null) {
            presenter.view.onFinish();
        }
        // A null body asks the view to refresh, and nothing is appended.
        if (data == null) {
            if (presenter.view != null) {
                presenter.view.onRefresh();
            }
        } else {
            presenter.appendCreated(data);
        }
    }

    @Override
    protected void onError(int i, String s) {
        if (presenter.view != null) {
            presenter.view.onFinish();
        }
        // An error is shown only when the list holds no rows, so rows already loaded stay on
        // screen.
        if (presenter.view != null && presenter.circleList.size() <= 0) {
            presenter.view.onError(s);
        }
    }
}
