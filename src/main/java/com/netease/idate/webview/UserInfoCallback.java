/*
 * Stores the user info from a successful private-data request on an ActivityCommonWebEntrance, and
 * shows an error there on failure. Unlike ActivityUserInfoCallback, it uses the superclass
 * no-argument constructor and passes it no Activity.
 */
package com.netease.idate.webview;

import com.netease.idate.net.request.UserPrivateDataCallback;
import com.netease.service.protocol.meta.UserPrivateData;

class UserInfoCallback extends UserPrivateDataCallback{

    final ActivityCommonWebEntrance entrance;

    UserInfoCallback(ActivityCommonWebEntrance activity){
        this.entrance = activity;
    }

    @Override
    public void onData(int resultCode, String requestId, UserPrivateData data) {
        super.onData(resultCode, requestId, data);
        entrance.userInfo = data.getUserInfo();
    }

    @Override
    public void onError(int resultCode, String requestId) {
        super.onError(resultCode, requestId);
        entrance.showError(requestId);
    }
}
