/*
 * Reacts to a gift package download. On success the downloaded file is copied to the target file,
 * and a new thread runs an UnzipTask that reads this listener's url, key, manager and target file.
 * On error, any existing target file is deleted.
 */
package com.netease.engagement.b;

import com.netease.common.download.DownloadListener;

import java.io.File;

class PackageDownloadListener implements DownloadListener {
    final GiftResourceManager manager;
    final File targetFile;
    final String url;
    final String key;

    PackageDownloadListener(GiftResourceManager packageManager, File targetFile, String url, String key) {
        this.manager = packageManager;
        this.targetFile = targetFile;
        this.url = url;
        this.key = key;
    }

    @Override
    public void onProgress(long downloadSize, long totalFileSize, int speed, int totalProgress) {

    }

    @Override
    public void onSuccess(String filePath) {
        // A failed copy is already logged inside FileUtil, and it stops the flow here without
        // unzipping.
        boolean bCopied = FileUtil.copyFile(filePath, targetFile.getPath());
        if (bCopied) {
            new Thread(new UnzipTask(this)).start();
        }
    }

    @Override
    public void onError(String errorMessage, int errorCode) {
        if(targetFile.exists())
        {
            targetFile.delete();
        }
    }
}
