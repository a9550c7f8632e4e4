/*
 * Concrete callback whose data and error hooks, widened to public, do nothing, so a
 * UserPrivateData request still runs the shared interceptors and onResultReceived while the
 * dispatched result is dropped.
 */
package com.netease.idate.net.request;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.netease.service.protocol.meta.UserPrivateData;

public class UserPrivateDataCallback extends LifecycleCallback<UserPrivateData> {

    public UserPrivateDataCallback() {

    }

    public UserPrivateDataCallback(Fragment fragment) {
        super(fragment);
    }

    public UserPrivateDataCallback(Activity activity) {
        super(activity);
    }

    @Override
    public void onData(int code, String message, UserPrivateData data) {

    }

    @Override
    public void onError(int code, String message) {

    }
}
