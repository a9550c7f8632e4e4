/*
 * Logging hook whose log method does nothing with its arguments.
 */
package com.netease.idate.push.message.interceptor;

public class LogUtil {

    public static void log(String message, Object... args) {
    }
}
