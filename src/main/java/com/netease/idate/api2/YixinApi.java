/*
 * Base Yixin API with four empty stub methods whose arguments are marked @NonNull. YixinApiImpl
 * overrides all of them, so a plain YixinApi sends no request and never invokes the callback.
 */
package com.netease.idate.api2;

import android.support.annotation.NonNull;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.YixinAddFriendInfo;

public class YixinApi {

    public void addFriend(long uid, @NonNull LifecycleCallback<YixinAddFriendInfo> callback) {
    }

    public void regYixin(@NonNull String uid, @NonNull String alias, @NonNull LifecycleCallback<Object> callback) {
    }

    public void readYixinNotice(@NonNull LifecycleCallback<YixinAddFriendInfo> callback) {
    }

    public void bindYixin(@NonNull String uid, @NonNull String alias, @NonNull LifecycleCallback<YixinAddFriendInfo> callback) {
    }
}
