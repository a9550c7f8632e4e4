/*
 * Posted to the face view's thread after a download succeeds, it shows the file stored at the
 * downloader's image path.
 */
package com.netease.engagement.widget;

class DownloadBitmapRunnable implements Runnable {
    final FaceDownloader downloader;

    DownloadBitmapRunnable(FaceDownloader instance) {
        downloader = instance;
    }

    @Override
    public void run() {
        downloader.faceView.setDownLoadBitmap(downloader.imagePath);
    }
}
