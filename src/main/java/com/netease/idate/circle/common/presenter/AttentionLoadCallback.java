/*
 * Handles the first-page response for AttentionListPresenter and writes straight into the
 * presenter's package-visible fields.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.api.request.RequestCallback;
import com.netease.idate.circle.common.module.CircleAttentionInfo;

class AttentionLoadCallback extends RequestCallback<CircleAttentionInfo> {

    final AttentionListPresenter presenter;

    AttentionLoadCallback(AttentionListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int i, String s, CircleAttentionInfo data) {
        if (presenter.view != null) {
            presenter.view.onFinish();
        }
        // The field is set before the null check, so a null response also drops any info held
        // before.
        presenter.attentionInfo = data;
        if (presenter.attentionInfo == null) {
            if (presenter.view != null) {
                presenter.view.onRefresh();
            }
        } else {
            // Both counts come from the server totals, not from the size of the returned lists.
            presenter.followCount = data.getFollowListTotalCount();
            presenter.myCreatedTotal = data.getMyCreatedListTotalCount();
            if (presenter.view != null) {
                // Passing false means no title row is put above the followed circles.
                presenter.bindAttentionInfo(presenter.attentionInfo, false);
            }
        }
    }

    @Override
    protected void onError(int i, String s) {
        if (presenter.view != null) {
            presenter.view.onFinish();
        }
        if (presenter.view != null) {
            presenter.view.onError(s);
        }
    }
}
