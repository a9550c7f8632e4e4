/*
 * Overrides the four YixinApi stubs, sending every call as an HTTP GET through ApiClient with a
 * fresh ParamsBuilder. bindYixin and regYixin each send mobile plus a second field taken from
 * their String arguments; addFriend sends a uid and readYixinNotice sends nothing.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.YixinAddFriendInfo;

public final class YixinApiImpl extends YixinApi {

    @Override
    public void bindYixin(String uid, String alias, LifecycleCallback<YixinAddFriendInfo> callback) {
        ApiClient.get("/yixin/bindyixin", new ParamsBuilder()
                .add("mobile", uid)
                .add("verifyCode", alias)
                .build(), callback);
    }

    @Override
    public void addFriend(long uid, LifecycleCallback<YixinAddFriendInfo> callback) {
        // The long uid is added directly, with no string conversion.
        ApiClient.get("/yixin/addfriend", new ParamsBuilder()
                .add("uid", uid)
                .build(), callback);
    }

    @Override
    public void regYixin(String uid, String alias, LifecycleCallback<Object> callback) {
        // The second String argument goes out under the key encrypt, next to mobile.
        ApiClient.get("/yixin/regyixin", new ParamsBuilder()
                .add("mobile", uid)
                .add("encrypt", alias)
                .build(), callback);
    }

    @Override
    public void readYixinNotice(LifecycleCallback<YixinAddFriendInfo> callback) {
        // Sends no caller-supplied parameters; the result arrives typed as YixinAddFriendInfo.
        ApiClient.get("/yixin/readyixinnotice", new ParamsBuilder()
                .build(), callback);
    }
}
