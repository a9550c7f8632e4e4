/*
 * Maps URLs to files through CacheStorage and keeps no separate metadata. Loads wrap the URL's
 * file in an entry, and remove deletes that file.
 */
package com.netease.common.httpcache;

import com.netease.common.storage.CacheStorage;

public class FileCacheStore implements CacheStore {

    public static CacheEntry loadEntry(String url) {
        // This constructor pins the entry, so getStatus reports 1 whenever the file exists.
        return new CacheEntry(url, CacheStorage.getFileForUrl(url));
    }

    public static void forget(String url) {

    }

    public static void discardEntry(CacheEntry entry) {
    }

    public static CacheStore create() {
        return new FileCacheStore();
    }

    @Override
    public void save(CacheEntry entry) {
        discardEntry(entry);
    }

    @Override
    public CacheEntry load(String url) {
        CacheEntry entry = new CacheEntry();
        entry.cacheFile = CacheStorage.getFileForUrl(url);
        return entry;
    }

    @Override
    public void remove(String url) {
        CacheStorage.getFileForUrl(url).delete();
    }
}
