/*
 * Receives one page of circle search results, merges it into the presenter's list, and tells the
 * view whether more results remain.
 */
package com.netease.idate.home.presenter;

import com.netease.idate.circle.common.module.CircleTopicInfo;
import com.netease.idate.api.request.RequestCallback;

class CircleTopicCallback extends RequestCallback<CircleTopicInfo> {
    final CircleListPresenter presenter;

    final int page;

    CircleTopicCallback(CircleListPresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    protected void onData(int code, String msg, final CircleTopicInfo data) {
        if (data != null) {
            // Page numbers below 2 replace the list; later pages append to it.
            if (page < 2) {
                presenter.circles.clear();
            }
            presenter.circles.addAll(data.getList());

            if (presenter.view != null) {
                if (presenter.circles.size() == 0) {

                    // An empty list only hides the loading indicator.
                    presenter.view.hideLoading();
                }
                else {
                    // Passes true while the server total exceeds what is loaded; for example, a
                    // total of 30 with 20 loaded gives true.
                    presenter.view.setRefreshing(data.getTotalCount() > presenter.circles.size());
                }
            }
        }
    }

    @Override
    protected void onError(int errorCode, String msg) {
        presenter.view.onError(msg);
    }
}
