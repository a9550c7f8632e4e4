/*
 * Starts a group's download when its button is tapped, unless the group is already installed
 * (status 3).
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.share.sticker.model.FaceGroupShortInfo;

class StickerDownloadListener implements View.OnClickListener {
    final FaceGroupShortInfo info;
    final StickerDownloadHolder holder;

    StickerDownloadListener(StickerDownloadHolder holder, FaceGroupShortInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        if (info.downloadStatus != 3) {
            // Shows the bar and reports zero progress before setting status 2 and calling
            // startDownload, so the row reacts before any download event arrives.
            holder.setDownloading(true);
            if (holder.listener != null) {
                holder.listener.onProgress(info.url, info, 0, 0);
            }
            info.downloadStatus = 2;
            holder.startDownload(info);
        }
    }
}
