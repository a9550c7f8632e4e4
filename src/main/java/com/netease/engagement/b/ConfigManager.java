package com.netease.engagement.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.EngagementApp;
import com.netease.service.protocol.meta.UserInfoConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the server's user info config (option lists, limits, charge URLs): in memory, and as JSON
 * in the preferences so that it is there at the next start. loadUserConfig() fetches it again.
 */
public class ConfigManager {
    private static final String PREFS = "user_info_config";
    private static final String KEY_JSON = "json";

    private static ConfigManager instance;

    private UserInfoConfig userInfoConfig;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /** The config in memory, else the one saved last; null when none was ever saved. */
    public synchronized UserInfoConfig getUserInfoConfig() {
        if (userInfoConfig == null) {
            String json = prefs().getString(KEY_JSON, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    userInfoConfig = new Gson().fromJson(json, UserInfoConfig.class);
                } catch (JsonSyntaxException e) {
                    userInfoConfig = null;
                }
            }
        }
        return userInfoConfig;
    }

    public synchronized void saveUserInfoConfig(UserInfoConfig config, String json) {
        userInfoConfig = config;
        prefs().edit().putString(KEY_JSON, json).apply();
    }

    /** An object entry of the saved config ("invite" holds the share texts); null when absent. */
    public JSONObject getJsonConfig(String key) {
        String json = prefs().getString(KEY_JSON, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json).optJSONObject(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /** True once a config is in memory or saved. */
    public boolean isInitialized() {
        return getUserInfoConfig() != null;
    }

    /** Loads the config from the server. */
    public void init() {
        loadUserConfig();
    }

    /** Fetches the config from the server and saves it. */
    public void loadUserConfig() {
        IdateApi.getInstance().getUserInfoConfig(null, new UserConfigLoadCallback(this));
    }

    private static SharedPreferences prefs() {
        return EngagementApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
