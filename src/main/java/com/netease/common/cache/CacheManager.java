package com.netease.common.cache;

import com.netease.common.storage.CacheStorage;

import java.io.File;

/**
 * The files that downloads and media leave under CacheStorage's cache directory: their size in
 * megabytes and clearing them.
 */
public class CacheManager {

    /** Whole megabytes held in the cache directory. */
    public static long getCacheSize() {
        return sizeOf(new File(CacheStorage.getCacheDir())) / (1024L * 1024L);
    }

    public static void clearCache() {
        File[] files = new File(CacheStorage.getCacheDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
