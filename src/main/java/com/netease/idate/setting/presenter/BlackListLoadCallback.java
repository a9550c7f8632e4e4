/*
 * Passes a black list page response to BlackListPresenter.onPageLoaded, together with the key the
 * request was sent with.
 */
package com.netease.idate.setting.presenter;

import com.netease.idate.api.request.LifecycleCallback;
import com.netease.service.protocol.meta.BlackListBean;

/**
 * @用途: 黑名单加载回调
 */
class BlackListLoadCallback extends LifecycleCallback<BlackListBean> {

    final BlackListPresenter presenter;

    /**
     * Long.MAX_VALUE for the first page. Otherwise it is the addToBlacklistTime of the last row
     * loaded.
     */
    final long pageKey;

    BlackListLoadCallback(BlackListPresenter presenter, long pageKey) {
        this.presenter = presenter;
        this.pageKey = pageKey;
    }

    @Override
    protected void onData(int code, String message, BlackListBean data) {
        presenter.onPageLoaded(pageKey, data);
    }

    @Override
    protected void onError(int code, String message) {

        // treat the failure as an empty page so the loading state ends
        presenter.onPageLoaded(pageKey, new BlackListBean());

    }
}
