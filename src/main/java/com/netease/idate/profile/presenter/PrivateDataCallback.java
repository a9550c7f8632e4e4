/*
 * Forwards the private-data result, or its error text, to PrivateDataPresenter's view after the
 * base callback runs; the view is used without a null check, so it must be set while a request is
 * outstanding.
 */
package com.netease.idate.profile.presenter;

import com.netease.idate.net.request.UserPrivateDataCallback;
import com.netease.service.protocol.meta.UserPrivateData;

class PrivateDataCallback extends UserPrivateDataCallback {
    final PrivateDataPresenter owner;

    PrivateDataCallback(PrivateDataPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onData(int requestType, String bid, UserPrivateData userPrivateData) {
        super.onData(requestType, bid, userPrivateData);
        owner.view.onItem(userPrivateData);
    }

    @Override
    public void onError(int errno, String error) {
        super.onError(errno, error);
        owner.view.onError(error);
    }
}
