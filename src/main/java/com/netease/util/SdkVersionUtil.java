package com.netease.util;

import android.os.Build;

/**
 * The Android API level the app runs on.
 */
public class SdkVersionUtil {

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
