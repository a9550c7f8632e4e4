/*
 * Adapter-side download listener that writes finished downloads back into the manager's faceGroups
 * and forwards status changes to a StickerListView; progress, failure and cancel do nothing.
 */
package com.netease.idate.sticker.presenter;

import com.netease.idate.sticker.StickerListView;
import com.netease.idate.sticker.listener.DownloadListener;
import com.netease.share.sticker.model.FaceGroupShortInfo;

class ManagerDownloadListener implements DownloadListener {

    final FaceGroupManager manager;

    ManagerDownloadListener(FaceGroupManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String id, FaceGroupShortInfo info) {
        // A finished download is marked 2 and replaces the entry at its own position; a position
        // at or past the list size is ignored, e.g. position 4 with 3 groups.
        info.downloadStatus = 2;
        int position = info.position;
        if (manager.faceGroups.size() > position) {
            manager.faceGroups.set(position, info);
        }
    }

    @Override
    public void onProgress(String id, FaceGroupShortInfo info, long totalSize, long downloadSize) {

    }

    @Override
    public void onFailure(String id, FaceGroupShortInfo info) {

    }

    @Override
    public void onCancel(String id, FaceGroupShortInfo info) {

    }

    @Override
    public void onStatusChanged(FaceGroupShortInfo info) {
        String id = info.id;
        int status = info.downloadStatus;
        if (manager.callback != null && manager.callback instanceof StickerListView) {
            ((StickerListView) manager.callback).onStickerSelected(id, status, info.url);
        }
    }

}
