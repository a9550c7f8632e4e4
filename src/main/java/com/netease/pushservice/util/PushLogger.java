package com.netease.pushservice.util;

/**
 * A one-line debug log for the app's push handling.
 */
public class PushLogger {
    public static void log(String tag, String msg) {
        Logger.debug(tag, msg);
    }
}
