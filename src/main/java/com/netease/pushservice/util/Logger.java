/*
 * Wraps android.util.Log with one threshold for the whole process. A call logs only when logLevel
 * is at or below that call's level, so setting Log.WARN drops debug and info while warn and error
 * still pass. Tags are "PushService." followed by the class's simple name.
 */
package com.netease.pushservice.util;

import android.util.Log;

/**
 * The push service's log: android.util.Log below a level that the app can set (logLevel extra).
 */
public class Logger {
    /**
     * Log.DEBUG by default, so every method here logs until setLogLevel raises the level; e.g.
     * Log.ERROR keeps only error.
     */
    private static int logLevel = Log.DEBUG;

    public static String getTag(Class<?> cls) {
        return "PushService." + cls.getSimpleName();
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void debug(String tag, String msg) {
        if (logLevel <= Log.DEBUG) Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (logLevel <= Log.DEBUG) Log.d(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        if (logLevel <= Log.INFO) Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (logLevel <= Log.WARN) Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        if (logLevel <= Log.WARN) Log.w(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        if (logLevel <= Log.ERROR) Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        if (logLevel <= Log.ERROR) Log.e(tag, msg, t);
    }
}
