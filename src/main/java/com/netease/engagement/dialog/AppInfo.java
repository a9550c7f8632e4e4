package com.netease.engagement.dialog;

/**
 * The build's facts: version, build number and time, and the switches of a test or offline
 * build (this build is neither).
 */
public class AppInfo {
    /** Extra diagnostics (logging of failures) are on. */
    public static final boolean ENABLED = false;

    private static final String VERSION_NAME = "1.0";
    private static final int BUILD_NUMBER = 1;
    private static final long BUILD_TIME = 0L;

    public static boolean isTestMode() {
        return false;
    }

    public static boolean isOfflineMode() {
        return false;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }

    public static int getBuildNumber() {
        return BUILD_NUMBER;
    }

    public static long getBuildTime() {
        return BUILD_TIME;
    }
}
