/*
 * Runs on the worker thread started by FaceDownloader and asks the shared DownloadManager to fetch
 * the face view's download URL. Its listener later copies the result into the target file.
 */
package com.netease.engagement.widget;

import java.io.File;

import com.netease.common.download.DownloadManager;

class DownloadTask implements Runnable {
    final FaceDownloader owner;
    final File file;

    DownloadTask(FaceDownloader downloader, File targetFile) {
        owner = downloader;
        file = targetFile;
    }

    @Override
    public void run() {
        DownloadManager.getInstance().start(owner.faceView.downloadUrl, null, null,
                new DownloadTaskListener(this));
    }
}
