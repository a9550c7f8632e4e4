package com.netease.pushservice.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * What the push service tells the server about the device.
 */
public class DeviceInfo {
    /** The device's id (ANDROID_ID; the build's serial when there is none). */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.length() == 0) {
            id = Build.FINGERPRINT == null ? "unknown" : Integer.toHexString(Build.FINGERPRINT.hashCode());
        }
        return id;
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String getPhoneBrand(Context context) {
        return Build.MANUFACTURER;
    }

    /** The vendor's system version (the build's incremental version). */
    public static String getCloudVersion(Context context) {
        return Build.VERSION.INCREMENTAL;
    }
}
