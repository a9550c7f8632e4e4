/*
 * Adds incoming byte counts to the owning DownloadTask's progress fields and limits how often
 * reportProgress is called.
 */
package com.netease.common.download;

import com.netease.common.stream.TrafficListener;

class ProgressListener implements TrafficListener {
    ProgressListener(DownloadTask task_) {
        this.task = task_;
    }

    @Override
    public void onTrafficIn(byte kind, long bytes) {
        task.downloadedBytes += bytes;
        if (task.totalLength != 0) {
            // Multiplying before dividing keeps integer precision: 300 of 1200 bytes gives 30000 /
            // 1200 = 25.
            task.percent = (int) (100 * task.downloadedBytes / task.totalLength);
        }
        // Reports on the first call, when percent has risen by 5 or more, or when more than 1000
        // ms have passed. From 10%, a move to 14% waits and a move to 15% reports.
        if (task.percent - task.lastPercent > 4
                || task.lastReportTime == 0
                || System.currentTimeMillis() - task.lastReportTime > 1000) {
            task.reportProgress(task.downloadedBytes, task.totalLength, task.percent, task.stage);
            task.lastPercent = task.percent;
            task.lastReportTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onTrafficOut(byte kind, long bytes) {
        // The outgoing byte count is taken as the total length and reported at once.
        task.totalLength = bytes;
        task.reportProgress(task.downloadedBytes, task.totalLength, task.percent, task.stage);
    }

    final DownloadTask task;

}
