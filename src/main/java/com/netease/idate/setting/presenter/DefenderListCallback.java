/*
 * Passes a defender list response, with the page number it was requested for, to
 * AngelPresenterImpl.onPageLoaded.
 */
package com.netease.idate.setting.presenter;

import com.netease.idate.api.request.LifecycleCallback;
import com.netease.service.protocol.meta.DefenderListinfo;

class DefenderListCallback extends LifecycleCallback<DefenderListinfo> {

    final AngelPresenterImpl presenter;

    final int pageNo;

    DefenderListCallback(AngelPresenterImpl presenter, int pageNo) {
        this.presenter = presenter;
        this.pageNo = pageNo;
    }

    @Override
    protected void onData(int code, String message, DefenderListinfo data) {
        presenter.onPageLoaded(pageNo, data);
    }

    @Override
    protected void onError(int code, String message) {

    }
}
