/*
 * Handles an image download started by ImageFetchTask. On success it asks the media scanner to
 * index the saved file, and ImageFetchScanListener reports when that scan is done. Errors and
 * progress are ignored.
 */
package com.netease.service.media;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.netease.common.download.DownloadListener;
import com.netease.idate.common.EngagementApp;

import java.io.File;

class ImageFetchCallback implements DownloadListener {
    final ImageFetchTask task;

    ImageFetchCallback(ImageFetchTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String info) {
        Intent in = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(task.dirPath + task.fileName));
        in.setData(uri);
        // The path is rebuilt from the task's dirPath and fileName, which execute sets before it
        // starts the download.
        MediaScannerConnection.scanFile(EngagementApp.getInstance(), new String[]{task.dirPath + task.fileName}, null, new ImageFetchScanListener(this));
    }


    @Override
    public void onError(String info, int code) {
    }


    @Override
    public void onProgress(long total, long downloadSize, int status, int extra) {

    }
}
