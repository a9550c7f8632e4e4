package com.netease.engagement.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Values that one part of a screen leaves for another, by key, for the life of the process.
 */
public class MemoryCache {
    private static MemoryCache instance;

    private final Map<String, Object> values = new HashMap<String, Object>();

    public static synchronized MemoryCache getInstance() {
        if (instance == null) {
            instance = new MemoryCache();
        }
        return instance;
    }

    public synchronized Object getValue(String key) {
        return values.get(key);
    }

    public synchronized void putValue(String key, Object value) {
        values.put(key, value);
    }
}
