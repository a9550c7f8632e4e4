/*
 * Saves the user info from a successful private-data request onto an ActivityCommonWebEntrance. On
 * failure it asks the entrance to show an error. Both handlers run the superclass handling first,
 * and the constructor passes the Activity up to it.
 */
package com.netease.idate.webview;

import android.app.Activity;

import com.netease.idate.net.request.UserPrivateDataCallback;
import com.netease.service.protocol.meta.UserPrivateData;

class ActivityUserInfoCallback extends UserPrivateDataCallback{

    final ActivityCommonWebEntrance entrance;

    ActivityUserInfoCallback(ActivityCommonWebEntrance entrance, Activity context){
        super(context);
        this.entrance = entrance;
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
