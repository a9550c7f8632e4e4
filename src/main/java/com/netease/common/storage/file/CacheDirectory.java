package com.netease.common.storage.file;

import java.io.File;

/**
 * A directory of cache files; created on first use.
 */
public class CacheDirectory {

    private final File dir;

    public CacheDirectory(String path) {
        this.dir = new File(path);
    }

    public File getDir() {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public String getPath() {
        return dir.getPath();
    }
}
