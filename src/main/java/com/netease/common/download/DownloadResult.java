package com.netease.common.download;

import com.netease.common.storage.file.CacheFile;

import java.util.ArrayList;
import java.util.List;

/**
 * What a download hands to its listeners: the url, the file it landed in, the result code and the
 * error text, and the listeners to tell.
 */
public class DownloadResult {

    public List<DownloadListener> listeners = new ArrayList<DownloadListener>();
    public CacheFile file;
    public String url;
    public int code;
    public String message;

    public DownloadResult() {
    }

    /** A copy with its own listener list. */
    public DownloadResult(DownloadResult other) {
        listeners.addAll(other.listeners);
        file = other.file;
        url = other.url;
        code = other.code;
        message = other.message;
    }
}
