package com.netease.engagement.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.EngagementApp;
import com.netease.service.protocol.meta.EmotConfigResult;
import com.netease.service.protocol.meta.EmoticonGroupInfo;
import com.netease.service.protocol.meta.EmotionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the server's emoticon config: in memory, and as JSON in the preferences so that it is
 * there at the next start. loadConfig() fetches it again.
 */
public class EmotConfigManager {
    private static final String PREFS = "emot_config";
    private static final String KEY_JSON = "json";

    private static EmotConfigManager instance;

    private EmotConfigResult emotConfig;

    public static synchronized EmotConfigManager getInstance() {
        if (instance == null) {
            instance = new EmotConfigManager();
        }
        return instance;
    }

    /** The config in memory, else the one saved last; null when none was ever saved. */
    public synchronized EmotConfigResult getEmotConfig() {
        if (emotConfig == null) {
            String json = prefs().getString(KEY_JSON, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    emotConfig = new Gson().fromJson(json, EmotConfigResult.class);
                } catch (JsonSyntaxException e) {
                    emotConfig = null;
                }
            }
        }
        return emotConfig;
    }

    synchronized void saveEmotConfig(EmotConfigResult config) {
        emotConfig = config;
        prefs().edit().putString(KEY_JSON, new Gson().toJson(config)).apply();
    }

    /** The ids of the emoticons of the config, group after group. */
    public List<String> getStickerList() {
        EmotConfigResult config = getEmotConfig();
        if (config == null || config.getEmoticonGroupList() == null) {
            return null;
        }
        List<String> stickers = new ArrayList<String>();
        for (EmoticonGroupInfo group : config.getEmoticonGroupList()) {
            if (group.getEmoticons() != null) {
                for (EmotionInfo emoticon : group.getEmoticons()) {
                    stickers.add(String.valueOf(emoticon.getId()));
                }
            }
        }
        return stickers;
    }

    /** Fetches the config from the server and saves it. */
    public void loadConfig() {
        IdateApi.getInstance().getEmotConfig(null, "", null, new EmotConfigLoadCallback(this));
    }

    private static SharedPreferences prefs() {
        return EngagementApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
