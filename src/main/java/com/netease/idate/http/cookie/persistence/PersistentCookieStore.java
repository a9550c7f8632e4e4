package com.netease.idate.http.cookie.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.idate.http.cookie.Cookie;
import com.netease.idate.http.cookie.CookieStore;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Two layers: in memory, a map from domain to cookie name to cookie. In SharedPreferences, only
 * HttpOnly cookies, stored under domain_name keys.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String COOKIE_STORE = "cookies.sp";
    private static final String KEY_SPLIT = "_";

    private SharedPreferences prefs;
    private Map<String, Map<String, Cookie>> domainCookies = new ConcurrentHashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_STORE, Context.MODE_PRIVATE);
        loadCookies();
    }

    /**
     * Every value in this prefs file is written by saveCookie as a hex string, so the String cast
     * holds. Entries that fail to decode are skipped.
     */
    private void loadCookies() {
        Map<String, ?> allKv = prefs.getAll();
        if(allKv != null){
            for(Map.Entry<String, ?> entry : allKv.entrySet()){
                String key = entry.getKey();
                String[] keyArray = splitKey(key);
                String domain = keyArray[0];
                String name = keyArray[1];

                String hex = (String) entry.getValue();
                Cookie cookie = CookieSerializer.decode(hex);
                if(cookie != null){
                    Map<String,Cookie> map = domainCookies.get(domain);
                    if(map == null){
                        map = new ConcurrentHashMap<>();
                        domainCookies.put(domain, map);
                    }
                    map.put(name, cookie);
                }
            }
        }
    }

    @Override
    public void add(URI uri, Cookie cookie) {
        // In memory the cookie is filed under cookie.getDomain(), as its prefs key is and as
        // loadCookies files it. The cookie name must be non-null for ConcurrentHashMap.
        Map<String, Cookie> cookieMap = domainCookies.get(cookie.getDomain());
        if (cookieMap == null) {
            cookieMap = new ConcurrentHashMap<>();
            domainCookies.put(cookie.getDomain(), cookieMap);
        }
        cookieMap.put(cookie.getName(), cookie);
        saveCookie(cookie);
    }

    /**
     * 缓存cookie :
     * isHttpOnly()为true的cookie保存到 SharedPreference, 其余的从中移除
     */
    private void saveCookie(Cookie cookie) {
        // apply() writes asynchronously; the in-memory map already holds the cookie either way.
        if (cookie.isHttpOnly()) {
            // 缓存到 SharedPreference
            prefs.edit().putString(cookieKey(cookie), CookieSerializer.encode(cookie)).apply();
        } else {
            // 从 SharedPreference 移除
            prefs.edit().remove(cookieKey(cookie)).apply();
        }
    }

    @Override
    public List<Cookie> getCookies(URI uri) {
        List<Cookie> cookies = new LinkedList<>();
        String host = uri.getHost();
        String path = uri.getPath();
        // The cookies of the host's own domain and of each domain above it.
        for (Map.Entry<String, Map<String, Cookie>> domainEntry : domainCookies.entrySet()) {
            String domain = domainEntry.getKey();
            Map<String, Cookie> cookieMap = domainEntry.getValue();
            if (!host.equals(domain) && !host.endsWith("." + domain)) {
                continue;
            }
            // ConcurrentHashMap iteration tolerates removeCookie deleting entries during this
            // loop.
            for (Map.Entry<String, Cookie> entry : cookieMap.entrySet()) {
                Cookie cookie = entry.getValue();
                // Expired or empty cookies are dropped from memory and prefs at lookup instead of
                // being returned.
                if (cookie.isValid()) {
                    // A host-only cookie goes to its own host alone.
                    if (cookie.matchesPath(path) && (host.equals(domain) || !cookie.isHostOnly())) {
                        cookies.add(cookie);
                    }
                } else {
                    // 无效的cookie
                    removeCookie(cookie);
                }
            }
        }
        return cookies;
    }

    private void removeCookie(Cookie cookie) {
        for (Map<String, Cookie> cookieMap : domainCookies.values()) {
            cookieMap.remove(cookie.getName(), cookie);
        }
        prefs.edit().remove(cookieKey(cookie)).apply();
    }

    /**
     * The key is domain, underscore, name: domain a.com with name sid gives a.com_sid.
     */
    private String cookieKey(Cookie cookie) {
        return String.format(Locale.CHINA, "%s" + KEY_SPLIT + "%s", cookie.getDomain(), cookie.getName());
    }

    private String[] splitKey(String key){
        String[] result = new String[2];
        if(key != null){
            // limit 2 so that cookie names containing the separator stay whole
            String[] array = key.split(KEY_SPLIT, 2);
            // A key without the separator leaves the name slot null.
            if(array != null && array.length >= 2){
                result[0] = array[0];
                result[1] = array[1];
            }else if(array != null && array.length == 1){
                result[0] = array[0];
            }
        }
        return result;
    }

}
