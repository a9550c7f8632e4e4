package com.netease.analytics;

import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the analytics event logger: it writes each event with its labels and parameters to
 * the log and sends nothing anywhere.
 */
public class EventLogger {

    private static final EventLogger instance = new EventLogger();

    public static EventLogger getInstance() {
        return instance;
    }

    public void logEvent(String name, Map<String, String> params) {
        Log.i("EventLogger", name + " " + params);
    }

    public void logEvent(String name, String label, String subLabel, Map<String, String> params) {
        Log.i("EventLogger", name + " " + Arrays.asList(label, subLabel) + " " + params);
    }
}
