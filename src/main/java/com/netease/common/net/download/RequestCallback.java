package com.netease.common.net.download;

/**
 * A download's listener under the name this caller imports; see
 * {@link com.netease.common.download.DownloadListener}.
 */
public interface RequestCallback extends com.netease.common.download.DownloadListener {
}
