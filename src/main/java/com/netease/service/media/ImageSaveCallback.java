/*
 * Download listener for ImageSaveTask. A success hands the saved file to the media scanner and
 * leads to the save loop-back. A failure sends the save-failed loop-back at once, with no retry.
 */
package com.netease.service.media;

import android.media.MediaScannerConnection;

import com.netease.common.download.DownloadListener;
import com.netease.idate.common.EngagementApp;
import com.netease.service.helper.DensityUtils;

class ImageSaveCallback implements DownloadListener {
    final ImageSaveTask task;

    ImageSaveCallback(ImageSaveTask task) {
        this.task = task;
    }


    @Override
    public void onSuccess(String info) {
        // The scan listener sends the save message when scanning ends, unless isSaved is true
        // and it is sent here instead.
        boolean saved = DensityUtils.isSaved(task.url);
        MediaScannerConnection.scanFile(EngagementApp.getInstance(), new String[]{task.dirPath + task.fileName}, null, saved ? null : new ImageSaveScanListener(this));
        if (saved) {
            ImageSaveTask.sendSaveMessage(task.url, task.type);
        }
    }


    @Override
    public void onError(String info, int code) {
        // Neither info nor code reaches the failure message, so receivers cannot tell one download
        // error from another.
        ImageSaveTask.sendSaveFailedMessage();
    }


    @Override
    public void onProgress(long total, long downloadSize, int status, int extra) {

    }
}
