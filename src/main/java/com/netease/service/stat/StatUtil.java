package com.netease.service.stat;

/**
 * Reports that the user acted (type) on user uid from a page.
 */
public class StatUtil {
    public static void logEvent(int type, String page, long uid, Object... details) {
        SearchEventType.report(type, page, uid, details);
    }
}
