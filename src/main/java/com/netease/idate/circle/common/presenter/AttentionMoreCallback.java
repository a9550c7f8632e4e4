/*
 * Handles later-page responses for AttentionListPresenter by appending follow rows and ending the
 * view's loading state.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.api.request.RequestCallback;
import com.netease.idate.circle.common.module.CircleAttentionInfo;

class AttentionMoreCallback extends RequestCallback<CircleAttentionInfo> {

    final AttentionListPresenter presenter;

    AttentionMoreCallback(AttentionListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int i, String s, CircleAttentionInfo data) {
        if (presenter.view != null) {
            presenter.view.onFinish();
        }
        if (data == null) {
            if (presenter.view != null) {
                presenter.view.onRefresh();
            }
        } else {
            // Appends the follow list and updates the refreshing flag; onFinish is then called a
            // second time.
            presenter.appendCreated(data);
            if (presenter.view != null) {
                presenter.view.onFinish();
            }
        }
    }

    @Override
    protected void onError(int i, String s) {
        // An error on a later page is shown only when no rows are held yet, so rows already loaded
        // stay on screen.
        if (presenter.view != null && presenter.circleList.size() <= 0) {
            presenter.view.onError(s);
        }
        if (presenter.view != null) {
            presenter.view.onFinish();
        }
    }
}
