/*
 * Sends the result of one couple-ranking page request back to the presenter, together with the
 * page index it asked for. A failure is passed on as null data, so the presenter finishes the
 * loading state either way.
 */
package com.netease.idate.rank.presenter;

import com.netease.idate.api.request.LifecycleCallback;
import com.netease.idate.rank.model.meta.CPRankListInfo;

class CpRankCallback extends LifecycleCallback<CPRankListInfo> {

    final CpRankPresenter presenter;
    final int page;

    CpRankCallback(CpRankPresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    protected void onData(int code, String message, CPRankListInfo data) {
        presenter.handleResult(page, data);
    }

    @Override
    protected void onError(int code, String message) {
        presenter.handleResult(page, null);
    }
}
