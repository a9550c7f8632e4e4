package com.netease.common.storage.file;

import java.io.IOException;

/**
 * A cache file that cannot be opened or written (no storage, no space).
 */
public class CacheException extends IOException {

    public CacheException(String message) {
        super(message);
    }
}
