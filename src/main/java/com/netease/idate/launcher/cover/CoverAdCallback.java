/*
 * Passes the splash ad API reply to CoverAdPresenter. onData hands the received cover, which may
 * be null, to handleCover; onError makes no call, so a failed request leaves the presenter as it
 * was.
 */
package com.netease.idate.launcher.cover;

import com.netease.idate.api.callback.ApiCallback;
import com.netease.service.protocol.meta.CoverAdPic;

class CoverAdCallback extends ApiCallback<CoverAdPic> {
    final CoverAdPresenter presenter;

    CoverAdCallback(CoverAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String message, CoverAdPic data) {
        presenter.handleCover(data);
    }

    @Override
    protected void onError(int status, String errorMessage) {

    }
}
