package com.netease.engagement.b;

import com.google.gson.Gson;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.UserInfoConfig;

/**
 * Saves the user info config that the server sends; an error keeps the saved one.
 */
class UserConfigLoadCallback extends LifecycleCallback<UserInfoConfig> {
    final ConfigManager manager;

    UserConfigLoadCallback(ConfigManager manager) {
        this.manager = manager;
    }

    @Override
    protected void onData(int code, String message, UserInfoConfig data) {
        if (data != null) {
            manager.saveUserInfoConfig(data, new Gson().toJson(data));
        }
    }

    @Override
    protected void onError(int code, String message) {
    }
}
