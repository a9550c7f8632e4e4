/*
 * Watches extraction progress; once it reaches 100, it requests the group's face info by id
 * through a StickerGroupInfoCallback and deletes the downloaded zip.
 */
package com.netease.engagement.chat;

import com.netease.idate.api.IdateApi;
import com.netease.service.helper.ProgressListener;

class StickerUnzipListener implements ProgressListener {
    final StickerUnzipTask task;

    StickerUnzipListener(StickerUnzipTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long current, long totalLength, int progress) {
        // Earlier progress values are ignored.
        if (progress == 100) {
            IdateApi.getInstance().getFaceGroupInfo(task.info.id, new StickerGroupInfoCallback(this));
            task.file.delete();
        }
    }
}
