package com.netease.idate.api.request;

import android.support.v4.app.Fragment;

/**
 * The user-detail callback under the name these callers import; the behaviour is that of
 * {@link com.netease.idate.net.request.UserInfoCallback}.
 */
public abstract class UserInfoCallback extends com.netease.idate.net.request.UserInfoCallback {

    public UserInfoCallback() {
    }

    public UserInfoCallback(Fragment fragment) {
        super(fragment);
    }
}
