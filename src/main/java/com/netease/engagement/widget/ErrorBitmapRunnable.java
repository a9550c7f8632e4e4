/*
 * Posted to the face view's thread when a download fails, it replaces the face with a fixed error
 * sticker image.
 */
package com.netease.engagement.widget;

class ErrorBitmapRunnable implements Runnable {
    final FaceDownloader downloader;

    ErrorBitmapRunnable(FaceDownloader instance) {
        downloader = instance;
    }

    @Override
    public void run() {
        downloader.faceView.setSystemBitmap("sticker/emoji_error.png");
    }
}
