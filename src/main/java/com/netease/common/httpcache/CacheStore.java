/*
 * Stores cache entries keyed by URL: save an entry, load it by URL, remove it by URL.
 */
package com.netease.common.httpcache;

public interface CacheStore {
    void save(CacheEntry entry);

    CacheEntry load(String url);

    void remove(String url);
}
