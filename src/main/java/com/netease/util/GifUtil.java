/*
 * Checks for a GIF suffix in urls and decides whether media may download automatically, based on
 * the auto-download setting and the current network type.
 */
package com.netease.util;

import android.content.Context;

import com.netease.service.config.AppSettings;

public class GifUtil {
    /**
     * Null or empty text or suffix gives false; both strings are lowercased with the default
     * locale before comparing.
     */
    public static boolean endsWithIgnoreCase(String text, String suffix) {
        if ((text == null) || (text.length() == 0)) {
            return false;
        } else if ((suffix == null) || (suffix.length() == 0)) {
            return false;
        } else {
            return text.toLowerCase().endsWith(suffix.toLowerCase());
        }
    }

    public static boolean isGif(String url) {
        return endsWithIgnoreCase(url, ".gif");
    }

    /**
     * "a.GIF" becomes "a"; anything without the suffix, null included, is returned unchanged.
     */
    public static String stripGifSuffix(String url) {
        if (isGif(url)) {
            return url.substring(0,
                    url.length() - ".gif".length());
        } else {
            return url;
        }
    }

    /**
     * Mode 0 allows downloads only on Wi-Fi, and mode 1 on Wi-Fi or mobile data, so neither mode
     * allows them without a connection.
     */
    public static boolean canDownloadMedia(Context context) {
        int flag = AppSettings.getAutoDownloadMode();
        switch (flag) {
            case 0:
                // 当前网络状态, 只在WIFI状态下下载
                return DeviceInfo.isWifiNetwork(context);

            case 1:
                // 在当前网络状态下, 始终下载
                return DeviceInfo.isWifiNetwork(context)
                        || DeviceInfo.isMobileNetwork(context);

            // Any other setting value disables automatic downloads.
            default:
                return false;
        }
    }
}
