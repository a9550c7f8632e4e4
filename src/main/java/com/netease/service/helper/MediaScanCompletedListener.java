package com.netease.service.helper;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.netease.service.media.ImageFetchTask;

/**
 * Calls sendScanCompletedMessage once per completed scan; path and uri are ignored.
 */
final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, Uri uri) {
        ImageFetchTask.sendScanCompletedMessage();
    }
}
