package com.netease.engagement.widget;

import com.netease.common.download.DownloadListener;
import com.netease.engagement.b.FileUtil;

/**
 * Relays download results back to the task's FaceDownloader. A finished download is copied into
 * the task's target file, and only a successful copy counts as success. Errors are reported as
 * failure, and progress is ignored.
 */
class DownloadTaskListener implements DownloadListener {
    final DownloadTask task;

    DownloadTaskListener(DownloadTask instance) {
        task = instance;
    }

    @Override
    public void onSuccess(String filePath) {
        // A failed copy is reported the same way as a failed download, so the view ends up showing
        // the error image.
        if (FileUtil.copyFile(filePath, task.file.getPath())) {
            task.owner.onDownloadSuccess();
        } else {
            task.owner.onDownloadFailed();
        }
    }

    @Override
    public void onError(String msg, int rtCode) {
        task.owner.onDownloadFailed();
    }

    @Override
    public void onProgress(long received, long total, int speed, int rtCode) {}

}
