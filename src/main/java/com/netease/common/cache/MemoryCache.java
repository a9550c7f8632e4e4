package com.netease.common.cache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps recently used values (decoded bitmaps) in memory. The least recently used entry goes once
 * there are more than MAX_ENTRIES, and the system may reclaim any value when memory runs short.
 */
public class MemoryCache<K, V> {
    private static final int MAX_ENTRIES = 64;

    private final LinkedHashMap<K, SoftReference<V>> map =
            new LinkedHashMap<K, SoftReference<V>>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<K, SoftReference<V>> eldest) {
                    return size() > MAX_ENTRIES;
                }
            };

    public synchronized void put(K key, V value) {
        map.put(key, new SoftReference<V>(value));
    }

    /** The value kept under key, or null when there is none or it was reclaimed. */
    public synchronized V get(K key) {
        SoftReference<V> ref = map.get(key);
        if (ref == null) {
            return null;
        }
        V value = ref.get();
        if (value == null) {
            map.remove(key);
        }
        return value;
    }

    public synchronized void clear() {
        map.clear();
    }
}
