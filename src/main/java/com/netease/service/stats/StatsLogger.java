package com.netease.service.stats;

import com.netease.service.statistics.SearchEventType;

/**
 * Reports that the user acted (type) on user uid from a page.
 */
public class StatsLogger {
    public static void log(int type, String page, long uid, Object... details) {
        SearchEventType.report(type, page, uid, details);
    }
}
