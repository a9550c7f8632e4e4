/*
 * Handles the answer to one advanced-user page request. It always ends the view's loading state
 * first. It then either hands a target url to showError, or passes the list to showUsers and moves
 * the presenter to the next page.
 */
package com.netease.idate.home.presenter;

import android.text.TextUtils;

import com.netease.idate.api.request.RequestCallback;
import com.netease.service.protocol.meta.RecListInfo;

class UserPageCallback extends RequestCallback<RecListInfo> {
    final AdvancedUserPresenter presenter;

    UserPageCallback(AdvancedUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String msg, RecListInfo data) {
        presenter.view.onFinish();
        if (data != null) {
            // a target url takes the place of the user list
            if (!TextUtils.isEmpty(data.getTargetUrl())) {
                presenter.view.showError(data.getTargetUrl());
            } else if (data.getList() != null && data.getList().size() != 0 && presenter.page <= data.getTotalPage()) {
                // Example with totalPage 3: page 1 replaces items with next true, page 2 appends
                // with next true, and page 3 appends with next false.
                if (presenter.page == 1) {
                    presenter.view.showUsers(true, data.getList(), true);
                } else {
                    if (presenter.page < data.getTotalPage()) {
                        presenter.view.showUsers(false, data.getList(), true);
                    } else {
                        presenter.view.showUsers(false, data.getList(), false);
                    }
                }
                presenter.page++;
            }
        }
    }

    @Override
    protected void onError(int errorCode, String msg) {
        // An empty message skips onError, but onFinish still runs.
        if (!TextUtils.isEmpty(msg)) {
            presenter.view.onError(msg);
        }
        presenter.view.onFinish();
    }
}
