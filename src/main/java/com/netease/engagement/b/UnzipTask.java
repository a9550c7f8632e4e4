/*
 * Runs on its own thread to extract the listener's target zip into GiftResourceManager.unzipDir,
 * reporting progress to an UnzipProgressListener. On a zip or I/O failure the zip file is deleted
 * and the exception is logged.
 */
package com.netease.engagement.b;

import com.netease.common.log.FileLog;
import com.netease.service.helper.ZipExtractor;

import java.io.IOException;
import java.util.zip.ZipException;

class UnzipTask implements Runnable {
    final PackageDownloadListener callback;

    UnzipTask(PackageDownloadListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ZipExtractor.extractZip(callback.targetFile, GiftResourceManager.unzipDir,
                    new UnzipProgressListener(this));
        } catch (ZipException e) {
            FileLog.logException(e);
            callback.targetFile.delete();
        } catch (IOException e) {
            callback.targetFile.delete();
            FileLog.logException(e);
        }
    }
}
