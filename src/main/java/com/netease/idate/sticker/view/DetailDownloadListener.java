/*
 * Feeds download events for a sticker group archive into StickerDetailFragment. On success it
 * extracts the archive, hands faceGroupInfo to FaceGroupInfoUtil and marks the group downloaded.
 * An error resets the group to the start state, and progress moves the progress bar.
 */
package com.netease.idate.sticker.view;

import com.netease.common.net.download.DownloadListener;
import com.netease.util.FaceGroupInfoUtil;

class DetailDownloadListener implements DownloadListener {
    final StickerDetailFragment fragment;

    DetailDownloadListener(StickerDetailFragment stickerDetailFragment) {
        fragment = stickerDetailFragment;
    }

    @Override
    public void onSuccess(String path) {
        fragment.unpackZip(path);
        FaceGroupInfoUtil.saveFaceGroupInfo(fragment.faceGroupInfo);
        // Status 3 is set as soon as extraction has started on its own thread, without waiting for
        // it to finish.
        fragment.updateStatus(3);
    }

    @Override
    public void onError(String errMsg, int req) {
        fragment.updateStatus(0);
    }

    @Override
    public void onProgress(long downloadedLength, long totalLength, int percent, int status) {
        fragment.progressBar.setProgress(percent);
    }
}
