/*
 * Unpacks a sticker group's zip on a background thread into its res folder, creating the folder
 * first. Completion is handled by StickerUnzipListener. If extraction throws IOException, the info
 * goes back to status 0 and StickerUnzipFailTask is posted to the row's view so that updateState
 * runs on the UI thread.
 */
package com.netease.engagement.chat;

import com.netease.common.log.FileLog;
import com.netease.service.helper.ZipExtractor;
import com.netease.share.sticker.model.FaceGroupShortInfo;

import java.io.File;
import java.io.IOException;

class StickerUnzipTask implements Runnable {
    final StickerDownloadHolder holder;
    final String path;
    final File file;
    final FaceGroupShortInfo info;

    StickerUnzipTask(StickerDownloadHolder holder, String path, File file, FaceGroupShortInfo info) {
        this.holder = holder;
        this.path = path;
        this.file = file;
        this.info = info;
    }

    @Override
    public void run() {
        File unzipPathFile = new File(path);
        if (!unzipPathFile.exists()) {
            unzipPathFile.mkdirs();
        }
        try {
            ZipExtractor.extractZip(file, path, new StickerUnzipListener(this));
        } catch (IOException e) {
            // Status 0 lets the row offer the download again; the zip is kept, so the next tap
            // goes straight to unzipAndInstall with it.
            info.downloadStatus = 0;
            holder.itemView.post(new StickerUnzipFailTask(this));
            FileLog.logException(e);
        }
    }
}
