/*
 * Callback contract for sticker group downloads: per-group success, byte progress, failure and
 * cancel events keyed by id, plus status changes.
 */
package com.netease.idate.sticker.listener;

import com.netease.share.sticker.model.FaceGroupShortInfo;

public interface DownloadListener {
    void onSuccess(String id, FaceGroupShortInfo info);
    void onProgress(String id, FaceGroupShortInfo info, long totalSize, long downloadSize);
    void onFailure(String id, FaceGroupShortInfo info);
    void onCancel(String id, FaceGroupShortInfo info);
    void onStatusChanged(FaceGroupShortInfo info);
}
