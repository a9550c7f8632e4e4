/*
 * Handles the combined followed-and-created response that refresh asks for. It binds the response
 * with title rows and records in app settings whether the user has any circles.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.api.request.RequestCallback;
import com.netease.idate.circle.common.module.CircleAttentionInfo;
import com.netease.service.config.AppSettings;

class FollowLoadCallback extends RequestCallback<CircleAttentionInfo> {

    final CircleListPresenter presenter;

    FollowLoadCallback(CircleListPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    protected void onData(int i, String s, CircleAttentionInfo data) {
        if (presenter.view != null) {
            presenter.view.onFinish();
        }
        // Stored before the null check, so a null body clears the previous info.
        presenter.attentionInfo = data;
        if (presenter.attentionInfo == null) {
            if (presenter.view != null) {
                presenter.view.onRefresh();
            }
        } else {
            // Here followCount is the size of the returned follow list, not a server total.
            presenter.followCount = presenter.attentionInfo.getFollowList().size();
            presenter.myCreatedTotal = presenter.attentionInfo.getMyCreatedListTotalCount();
            if (presenter.view != null) {
                // Passing true puts a title row above the followed circles as well.
                presenter.bindAttentionInfo(presenter.attentionInfo, true);
            }
            // State 1 when the user follows or created at least one circle, otherwise 0; for
            // example, 4 followed and 0 created gives 4 + 0 > 0, so state 1.
            if (presenter.followCount + presenter.myCreatedTotal > 0) {
                AppSettings.setCircleState(1);
            } else {
                AppSettings.setCircleState(0);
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
