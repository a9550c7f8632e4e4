/*
 * Static front for the HTTP cache. Range-enabled requests use a CacheStore from selectStore, keyed
 * by the request's built URL. Other requests use the FileCacheStore helpers, and only when the
 * request is cacheable. evict deletes an entry's file and its store record, lookup reads an entry
 * and touches its file for cache-only requests, and store saves an entry.
 */
package com.netease.common.httpcache;

import com.netease.common.debug.Assert;
import com.netease.common.http.Request;
import com.netease.common.httpcache.db.DatabaseCacheStore;
import com.netease.common.httpcache.prefs.PreferencesCacheStore;
import com.netease.common.storage.CacheStorage;
import com.netease.common.storage.file.CacheFile;

public class CacheManager {

    private static boolean useFiles() {
        return true;
    }

    private static boolean usePreferences() {
        return true;
    }

    private static boolean useDatabase() {
        return true;
    }

    /**
     * Checks database, then preferences, then files. Because useDatabase returns true, each call
     * returns a new DatabaseCacheStore.
     */
    private static CacheStore selectStore() {
        CacheStore store = null;
        if (useDatabase()) {
            store = DatabaseCacheStore.create();
        } else if (usePreferences()) {
            store = PreferencesCacheStore.create();
        } else if (useFiles()) {
            store = FileCacheStore.create();
        }
        return store;
    }

    public static void evict(CacheEntry entry) {

        if (entry != null) {
            if (entry.cacheFile != null) {
                entry.cacheFile.delete();
            }
            CacheStore store = selectStore();
            if (store != null) {
                store.remove(entry.url);
            }
        }
    }

    public static void evictRequest(Request request) {
        if (request != null) {
            if (request.isRangeEnabled()) {
                // For range-enabled requests, both the file that CacheStorage maps to the built
                // URL and its store record are removed.
                CacheFile file = CacheStorage.getFileForUrl(request.buildUrl());
                file.delete();

                CacheStore store = selectStore();
                if (store != null) {
                    store.remove(request.buildUrl());
                }
            } else {
                if (request.isCacheable()) {
                    FileCacheStore.forget(request.buildUrl());
                }
            }
        }
    }

    public static CacheEntry lookup(Request request) {
        // request must be non-null, and Assert.notNull checks this.
        Assert.notNull(request);

        CacheEntry entry = null;
        if (request.isRangeEnabled()) {
            CacheStore store = selectStore();
            if (store != null) {
                entry = store.load(request.buildUrl());
            }
        } else {
            if (request.isCacheable() && useFiles()) {
                entry = FileCacheStore.loadEntry(request.buildUrl());
            }
        }
        // Only cache-only lookups touch the file, and only when an entry with a file was found.
        if (entry != null && entry.cacheFile != null) {
            if (request.isCacheOnly()) {
                entry.cacheFile.touch();
            }
        }
        return entry;
    }

    public static void store(Request request, CacheEntry entry) {
        // Range-enabled entries are saved to the selected store. Entries for other cacheable
        // requests go to FileCacheStore.discardEntry.
        if (request.isRangeEnabled()) {
            CacheStore store = selectStore();
            if (store != null) {
                store.save(entry);
            }
        } else {
            if (request.isCacheable() && useFiles()) {
                FileCacheStore.discardEntry(entry);
            }
        }
    }
}
