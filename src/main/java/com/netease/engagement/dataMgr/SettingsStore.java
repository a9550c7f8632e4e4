package com.netease.engagement.dataMgr;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.service.app.AppContext;

/**
 * Small values that the app keeps between runs (such as the current network type), in its
 * "settings_store" preferences.
 */
public class SettingsStore {
    private static SettingsStore instance;

    public static synchronized SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    /** Integers, longs and booleans keep their type; anything else is stored as its text. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = AppContext.getContext()
                .getSharedPreferences("settings_store", Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }
}
