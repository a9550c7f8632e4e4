package com.netease.idate.api.request;

/**
 * The user-detail callback under the name these callers import; the behaviour is that of
 * {@link com.netease.idate.net.request.UserInfoCallback}.
 */
public abstract class UserInfoCallback extends com.netease.idate.net.request.UserInfoCallback {

    public UserInfoCallback() {
    }
}
