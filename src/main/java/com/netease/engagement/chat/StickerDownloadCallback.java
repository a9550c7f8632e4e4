/*
 * Receives DownloadManager events for one sticker group's zip and mirrors them into the group's
 * FaceGroupShortInfo, into the holder's outside listener and, while the row still shows that
 * group, into its progress bar. On success the downloaded file is copied to the target zip file
 * and handed to unzipAndInstall. On error the info goes back to status 0 and the target file is
 * removed.
 */
package com.netease.engagement.chat;

import com.netease.common.net.download.DownloadListener;
import com.netease.engagement.b.FileUtil;
import com.netease.share.sticker.model.FaceGroupShortInfo;

import java.io.File;

class StickerDownloadCallback implements DownloadListener {
    final StickerDownloadHolder holder;
    final File file;
    final String zipPath;
    final FaceGroupShortInfo info;

    StickerDownloadCallback(
            StickerDownloadHolder holder, File file, String zipPath, FaceGroupShortInfo info) {
        this.holder = holder;
        this.file = file;
        this.zipPath = zipPath;
        this.info = info;
    }

    @Override
    public void onSuccess(String path) {
        // Unzip and the success notice happen only if the download was copied into file; a failed
        // copy ends as a download error does.
        if (FileUtil.copyFile(path, file.getPath())) {
            holder.unzipAndInstall(file, zipPath, info);
            if (holder.listener != null) {
                holder.listener.onSuccess(info.url, info);
            }
        } else {
            // Reuses the error path with status code 0, which onError does not read.
            onError(info.url, 0);
        }
    }

    @Override
    public void onProgress(long downloaded, long total, int current, int extra) {
        if (holder.listener != null) {
            holder.listener.onProgress(info.url, info, total, current);
        }
        info.progress = current;
        info.total = total;
        // While current is below total the group is marked as downloading (2); the final event
        // leaves the status for unzipAndInstall to set to 3.
        if (current < total) {
            info.downloadStatus = 2;
        }
        // A row that was reused for another group meanwhile keeps that group's bar.
        if (holder.item == info) {
            holder.progressBar.setProgress(current);
        }
    }

    @Override
    public void onError(String url, int statusCode) {
        if (holder.listener != null) {
            holder.listener.onFailure(info.url, info);
        }
        // Resetting to status 0 lets the button offer the download again when the row is next
        // refreshed.
        info.progress = 0;
        info.total = 0;
        info.downloadStatus = 0;
        if (holder.item == info) {
            holder.setDownloading(false);
        }
        // Removes the empty or partial target so startDownload, which checks for an existing
        // non-empty file, does not take it for a finished zip.
        if (file.exists()) {
            file.delete();
        }
    }
}
