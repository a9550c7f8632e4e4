/*
 * Listens for the media scanner to finish a downloaded image, then broadcasts ImageFetchTask's
 * scan-completed loop-back whatever path or uri the scan reports.
 */
package com.netease.service.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ImageFetchScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final ImageFetchCallback callback;

    ImageFetchScanListener(ImageFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        ImageFetchTask.sendScanCompletedMessage();
    }
}
