package com.netease.common.net.download;

import com.netease.common.download.DownloadListener;
import com.netease.common.download.DownloadManager;

/**
 * The download manager under the name these callers use: download is DownloadManager.start and
 * isDownloading is DownloadManager.isPending, on the one shared DownloadManager.
 */
public class RequestManager {

    private static final RequestManager instance = new RequestManager();

    public static RequestManager getInstance() {
        return instance;
    }

    public void download(String src, String saveDir, String fileName, DownloadListener listener) {
        DownloadManager.getInstance().start(src, saveDir, fileName, listener);
    }

    public boolean isDownloading(String src) {
        return DownloadManager.getInstance().isPending(src);
    }
}
