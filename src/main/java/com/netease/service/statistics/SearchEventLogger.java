/*
 * Sends every event to the Android log at info level under one tag; each string entry point
 * reduces to logEvent(String). The int overload hands off to SearchEventType.report, which joins
 * page, type, uid and details with commas and calls back into logEvent(String). Builder collects
 * named parameters and sends them as one line.
 */
package com.netease.service.statistics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Logs the app's usage events (comma-separated names, optionally with parameters) to the log.
 */
public class SearchEventLogger {

    private static final String TAG = "SearchEvent";

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }

    public static void log(String event) {
        logEvent(event);
    }

    public static void onEvent(String event) {
        logEvent(event);
    }

    public static void logEvent(int type, String page, long uid, Object... details) {
        SearchEventType.report(type, page, uid, details);
    }

    public static Builder begin(String category) {
        return new Builder(category);
    }

    /** An event with named parameters, logged by send. */
    public static class Builder {
        private final String category;
        private String event;
        private final Map<String, Object> params = new LinkedHashMap<String, Object>();

        Builder(String category) {
            this.category = category;
        }

        public Builder event(String event) {
            this.event = event;
            return this;
        }

        public Builder param(String name, Object value) {
            // A repeated name replaces its value but keeps its first position, since LinkedHashMap
            // keeps insertion order.
            params.put(name, value);
            return this;
        }

        public void send() {
            // Category chat, event send and params a=1 then b=2 give chat:send{a=1, b=2}; with no
            // event set, null appears in its place.
            logEvent(category + ":" + event + params);
        }
    }
}
