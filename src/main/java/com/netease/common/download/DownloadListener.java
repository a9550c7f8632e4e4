/*
 * Callbacks that DownloadHandler delivers for a download's success, errors and progress.
 */
package com.netease.common.download;

public interface DownloadListener {
    void onSuccess(String srcPath);

    void onError(String errMsg, int errCode);

    void onProgress(long had, long total, int percent, int stage);
}
