/*
 * Runs when the media scanner finishes the saved image and broadcasts the save loop-back with the
 * task's original url and type, not the scanned path.
 */
package com.netease.service.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ImageSaveScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final ImageSaveCallback callback;

    ImageSaveScanListener(ImageSaveCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onScanCompleted(String path, Uri uri) {
        ImageSaveTask.sendSaveMessage(callback.task.url, callback.task.type);
    }
}
