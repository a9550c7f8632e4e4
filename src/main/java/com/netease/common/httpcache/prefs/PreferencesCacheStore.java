/*
 * CacheStore that keeps each entry as a JSON string in the private httpcache SharedPreferences
 * file, keyed by URL. It writes with CacheEntry.toJson and reads with the CacheEntry JSON
 * constructor. When RequestManager has no context, every operation does nothing and load returns
 * null.
 */
package com.netease.common.httpcache.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.common.request.RequestManager;
import com.netease.common.debug.Assert;
import com.netease.common.httpcache.CacheEntry;
import com.netease.common.httpcache.CacheStore;
import com.netease.common.log.FileLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferencesCacheStore implements CacheStore {

    public static PreferencesCacheStore create() {
        return new PreferencesCacheStore();
    }

    @Override
    public void save(CacheEntry entry) {
        Assert.notNull(entry);

        SharedPreferences prefs = getPreferences();
        // Entries without a file are not stored, so every saved value has a path key.
        if (prefs != null && entry.cacheFile != null) {
            // commit writes synchronously, so the calling thread waits until the preferences file
            // is written.
            prefs.edit().putString(entry.url, entry.toJson()).commit();
        }
    }

    @Override
    public CacheEntry load(String url) {
        final SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            // A missing key gives null. JSON that cannot be parsed is logged and also gives null.
            final String s = prefs.getString(url, null);
            if (s != null) {
                try {
                    JSONObject jobj = new JSONObject(s);
                    return new CacheEntry(url, jobj);
                } catch (JSONException e) {
                    FileLog.logException(e);
                }
            }
        }
        return null;
    }

    @Override
    public void remove(String url) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            prefs.edit().remove(url).commit();
        }
    }

    private SharedPreferences getPreferences() {
        Context c = RequestManager.getAppContext();
        if (c != null) {
            return c.getSharedPreferences("httpcache", Context.MODE_PRIVATE);
        }
        return null;
    }
}
