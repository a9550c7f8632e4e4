/*
 * Watches extraction of a downloaded package. Once progress reaches 100, it records the URL in
 * AppSettings and through the manager under the listener's key, deletes the zip file and calls
 * GiftImageLoader.onConfigLoaded(null).
 */
package com.netease.engagement.b;

import com.netease.idate.common.EngagementApp;
import com.netease.service.config.AppSettings;
import com.netease.service.helper.ProgressListener;

class UnzipProgressListener implements ProgressListener {
    final UnzipTask task;

    UnzipProgressListener(UnzipTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long current, long total, int progress) {
        if (progress == 100) {
            AppSettings.setPackageUrl(EngagementApp.getInstance().getApplicationContext(), task.callback.url);
            task.callback.manager.saveUrl(task.callback.key, task.callback.url);
            task.callback.targetFile.delete();
            GiftImageLoader.onConfigLoaded(null);
        }
    }
}
