package com.netease.service.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.service.app.AppContext;

/**
 * The "new in settings" badge of the personal centre, kept in the preferences until the settings
 * entry is opened.
 */
public class UpdateFlags {
    private static final String PREFS_NAME = "update_flags";
    private static final String KEY_NEW_SETTING = "new_setting";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean hasNewSetting() {
        return prefs().getBoolean(KEY_NEW_SETTING, false);
    }

    public static void clearNewSetting() {
        prefs().edit().remove(KEY_NEW_SETTING).apply();
    }
}
