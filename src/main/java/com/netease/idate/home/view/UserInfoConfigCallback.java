/*
 * Receives the user info config requested in PersonalCenterFragment.onCreate. A received result
 * that is not null is saved to ConfigManager, both as the object and as its Gson JSON, before it
 * goes on to the superclass. Valid data is then applied to the fragment: it sets configLoaded and
 * refreshes the views if private data has already arrived. Errors are ignored here, which leaves
 * configLoaded false.
 */
package com.netease.idate.home.view;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.netease.engagement.b.ConfigManager;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.UserInfoConfig;
import com.netease.strings.StringTable;

class UserInfoConfigCallback extends CheckedCallback<UserInfoConfig> {

    final PersonalCenterFragment personalCenter;

    UserInfoConfigCallback(PersonalCenterFragment personalCenter, Fragment fragment) {
        super(fragment);
        this.personalCenter = personalCenter;
    }

    @Override
    protected String getErrorMessage() {
        return StringTable.get(-58880);
    }

    @Override
    protected void onResultReceived(int requestId, String id, UserInfoConfig result) {
        saveConfigAndNotify(requestId, id, result);
    }

    /**
     * With configLoaded still false, the private data event will not refresh the views either, so
     * they keep their placeholders.
     */
    @Override
    protected void onError(int requestId, String id) {

    }

    @Override
    protected void onValidData(int requestId, String id, UserInfoConfig result) {
        applyConfig(requestId, id, result);
    }

    protected void saveConfigAndNotify(int requestId, String id, UserInfoConfig config) {
        if (config != null) {
            Gson gson = new Gson();
            ConfigManager.getInstance().saveUserInfoConfig(config, gson.toJson(config));
        }
        // The superclass's processing runs after saving, including when the config is null.
        super.onResultReceived(requestId, id, config);
    }

    protected void applyConfig(int requestId, String id, UserInfoConfig config) {
        personalCenter.userInfoConfig = config;
        personalCenter.configLoaded = true;
        // If private data has not arrived yet, the private data event does the refresh later,
        // because configLoaded is now true.
        if (personalCenter.privateDataLoaded) {
            personalCenter.refreshUserInfo();
        }
    }
}
