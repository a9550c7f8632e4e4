/*
 * Reads the channel name from the manifest meta-data.
 */
package com.netease.service.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The build's channel.
 */
public class UiUtils {

    /** The CHANNEL meta-data of the application's manifest, or "" when it has none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // get returns whatever type the manifest gave, e.g. a numeric channel 1001 becomes
                // "1001" through String.valueOf.
                Object value = info.metaData.get("CHANNEL");
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is only printed; the method falls through to the empty
            // string.
            e.printStackTrace();
        }
        return "";
    }
}
