/*
 * Extracts a sticker archive into a target folder on the background thread started by
 * StickerDetailFragment.unzip. It first creates the folder if it is missing. It then hands the
 * archive, the folder and an ExtractCallback for this task to ZipExtractor, and logs any
 * IOException instead of rethrowing it.
 */
package com.netease.idate.sticker.view;

import com.netease.common.log.FileLog;
import com.netease.service.helper.ZipExtractor;

import java.io.File;
import java.io.IOException;

class UnzipTask implements Runnable{
    final StickerDetailFragment fragment;
    final String targetDir;
    final File zipFile;

    UnzipTask(StickerDetailFragment stickerDetailFragment, String targetDir, File zipFile) {
        fragment = stickerDetailFragment;
        this.targetDir = targetDir;
        this.zipFile = zipFile;
    }

    @Override
    public void run() {
        File fileDir = new File(targetDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        try {
            ZipExtractor.extractZip(zipFile,
                                    targetDir, new ExtractCallback(this));
        } catch (IOException e) {
            FileLog.logException(e);
        }
    }
}
