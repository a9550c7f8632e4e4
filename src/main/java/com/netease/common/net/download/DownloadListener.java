package com.netease.common.net.download;

/**
 * The download listener under the name these callers import; see
 * {@link com.netease.common.download.DownloadListener}.
 */
public interface DownloadListener extends com.netease.common.download.DownloadListener {
}
