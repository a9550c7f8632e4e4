/*
 * Process-wide holder for the server base URL, the login token and device info, with helpers that
 * turn relative paths into full URLs and append a version value.
 */
package com.netease.service.protocol;

import android.text.TextUtils;

import com.netease.service.app.AppContext;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.settings.AppSettings;

/**
 * 用于配置
 */
public class ServerUrlConfig {

    private static ServerUrlConfig instance;

    private String baseUrl;

    private String cachedKey = null;
    private String cachedDeviceInfo = null;

    private ServerUrlConfig() {

    }

    /**
     * baseUrl is set only when the instance is first created, from ProtocolConfig (read once when
     * that class loads, so the base URL stays fixed for the life of the process).
     */
    public static ServerUrlConfig getInstance() {
        if (instance == null) {
            instance = new ServerUrlConfig();
            instance.baseUrl = ProtocolConfig.BASE_URL;
        }
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * A value not starting with http: or https: is treated as relative and given the base URL as a
     * prefix, so "/a" becomes base + "/a"; absolute URLs come back unchanged.
     */
    public String buildUrl(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http:") || url.startsWith("https:")))
            return getBaseUrl() + url;
        else
            return url;
    }

    /**
     * With separator '?' and url "x", the result is "x?version=" followed by the app version; a
     * null url is returned as null.
     */
    public String appendVersion(String url, char separator) {
        if (url != null)
            url += separator + "version=" + DensityUtils.getVersion(AppContext.getContext());
        return url;
    }

    public String getCachedKey() {
        // Re-read from AccountManager whenever the cached value is null or empty, so
        // setCachedKey(null) makes the next call reload it.
        if (TextUtils.isEmpty(cachedKey))
            cachedKey = AccountManager.getInstance().getToken();
        return cachedKey;
    }

    public void setCachedKey(String key) {
        cachedKey = key;
    }

    public String getDeviceInfo() {
        // Loaded from AppSettings on the first call and again while the cached value stays null or
        // empty.
        if (TextUtils.isEmpty(cachedDeviceInfo))
            cachedDeviceInfo = AppSettings.getDeviceInfo(AppContext.getContext());
        return cachedDeviceInfo;
    }
}
