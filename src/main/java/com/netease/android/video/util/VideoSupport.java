package com.netease.android.video.util;

import android.os.Build;

/**
 * Whether this device can take the app's video steps: reading frames and joining clips need
 * Android 4.3 (API 18) or later.
 */
public final class VideoSupport {

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
