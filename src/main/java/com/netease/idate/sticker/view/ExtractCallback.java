package com.netease.idate.sticker.view;

import com.netease.service.helper.ProgressListener;

/**
 * Once the sticker zip is fully extracted, the detail page shows the group as downloaded. The
 * extractor reports from its own thread, so the page is updated on its view's thread.
 */
class ExtractCallback implements ProgressListener {
    final UnzipTask task;

    ExtractCallback(UnzipTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long current, long vol, int percentage) {
        if (percentage == 100 && task.fragment.startButton != null) {
            task.fragment.startButton.post(new ExtractedStatusTask(task.fragment));
        }
    }
}
