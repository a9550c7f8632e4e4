package com.netease.idate.api.callback;

import android.support.v4.app.Fragment;

import com.netease.service.protocol.meta.UserPrivateData;

/**
 * The private-data callback under the name these callers import. The loaded data reaches
 * onPrivateDataLoaded.
 */
public class UserPrivateDataCallback extends com.netease.idate.net.request.UserPrivateDataCallback {

    public UserPrivateDataCallback(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onData(int code, String message, UserPrivateData data) {
        onPrivateDataLoaded(code, message, data);
    }

    public void onPrivateDataLoaded(int code, String message, UserPrivateData data) {
    }
}
