/*
 * Keeps the push service's configuration in a private SharedPreferences file. Every construction
 * refreshes the file from the manifest meta-data, overwriting any stored value under the same
 * NETEASE_ key. The second constructor then overrides host and port. getValue reads any stored
 * type back as text, and setValue writes strings.
 */
package com.netease.pushservice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The push service's settings, in the shared preferences "NetEasePushService" that the service
 * reads: the application's NETEASE_* meta-data (NETEASE_DOMAIN, NETEASE_POMELO_HOST,
 * NETEASE_POMELO_PORT, NETEASE_SDK_KEY...) are copied there, and the values that the manager sets.
 */
public class PropertyStore {
    private static final String TAG = Logger.getTag(PropertyStore.class);
    /**
     * Returned by getValue for an absent key, so callers compare against this text instead of
     * null.
     */
    static final String NOT_EXIST = "value not exist.";

    private final SharedPreferences prefs;

    public PropertyStore(Context ctx) {
        prefs = ctx.getSharedPreferences("NetEasePushService", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                for (String key : meta.keySet()) {
                    // Only NETEASE_-prefixed entries are copied; the rest of the meta-data stays
                    // out of the file.
                    if (!key.startsWith("NETEASE_")) {
                        continue;
                    }
                    Object value = meta.get(key);
                    // Integers keep their int type for typed readers. Booleans, floats and all
                    // other values are stored as their toString text, e.g. true becomes "true".
                    if (value instanceof Integer) {
                        editor.putInt(key, (Integer) value);
                    } else if (value != null) {
                        editor.putString(key, value.toString());
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "read meta-data failed", e);
        }
        // Committed synchronously even when reading the meta-data failed, so the file is written
        // before the constructor returns.
        editor.commit();
    }

    public PropertyStore(String domain, int port, Context ctx) {
        this(ctx);
        // Runs after the meta-data copy, so these arguments win over any NETEASE_POMELO_HOST and
        // NETEASE_POMELO_PORT from the manifest.
        prefs.edit().putString("NETEASE_POMELO_HOST", domain).putInt("NETEASE_POMELO_PORT", port).commit();
    }

    public String getValue(String key) {
        // getAll returns the value whatever its stored type, where a typed getter would throw
        // ClassCastException on an int.
        Object value = prefs.getAll().get(key);
        return value == null ? NOT_EXIST : value.toString();
    }

    public void setValue(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
