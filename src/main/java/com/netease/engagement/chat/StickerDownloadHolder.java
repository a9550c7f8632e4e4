/*
 * Binds a sticker-shop row for one face group and drives its download and install. A tap on the
 * button goes through StickerDownloadListener to startDownload, which either reuses a non-empty
 * zip already in the download dir or starts a DownloadManager download whose
 * StickerDownloadCallback copies the result and calls unzipAndInstall. Unzipping runs on a new
 * thread through StickerUnzipTask, while the row is marked installed at once. The item field
 * records which group the reused row currently shows, and the async callbacks compare against it
 * before touching views.
 */
package com.netease.engagement.chat;

import android.text.TextUtils;
import android.view.View;

import com.netease.common.log.FileLog;
import com.netease.common.download.DownloadManager;
import com.netease.date.R;
import com.netease.common.storage.CacheStorage;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.idate.sticker.listener.DownloadListener;
import com.netease.share.sticker.model.FaceGroupShortInfo;
import com.netease.share.sticker.util.CacheFiles;

import java.io.File;
import java.io.IOException;

public class StickerDownloadHolder extends StickerItemHolder{
    /**
     * Outside listener told of progress, success, failure and row taps; it may be null, and each
     * use checks it.
     */
    DownloadListener listener;
    /**
     * Group currently bound to this row; async callbacks compare their own info with it.
     */
    FaceGroupShortInfo item;

    public StickerDownloadHolder(View view, int position, DownloadListener listener) {
        super(view, position);
        this.listener = listener;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void bind(FaceGroupShortInfo item) {
        super.bind(item);
        // Reloads the logo as a 100x100 thumbnail after super.bind has loaded the full logo URL.
        ImageLoader.load(headImage, thumbnailUrl(item.logoUrl));

        // Resets the button's text, style and background on each bind, so a reused row starts from
        // the plain download look before updateState.
        downloadButton.setText(R.string.download_start);
        downloadButton.setTextAppearance(downloadButton.getContext(), R.style.btn_s1_hollow);
        downloadButton.setBackgroundResource(R.drawable.btn_s1_hollow);
        this.item = item;
        updateState(item);
        bindClick(item);
    }

    final void updateState(FaceGroupShortInfo item) {
        // A row reused for another group meanwhile shows that group; a late unzip leaves it be.
        if (item != this.item) return;
        // Saves the bar value because setDownloading(true) zeroes it; for status 2 it is put back.
        int progress = progressBar.getProgress();
        // Statuses 1 and 2 show the progress bar; any other status shows the button.
        setDownloading(item.downloadStatus == 2
                || item.downloadStatus == 1);
        if (item.downloadStatus == 2) {
            progressBar.setProgress(progress);
        }

        String downloadText;

        // Status 3 disables the button with the downloaded label, status 2 disables it with the
        // start label, and any other status leaves it enabled.
        if (item.downloadStatus == 3) {
            downloadText = itemView.getContext().getResources().getString(R.string.sticker_downloaded);
            downloadButton.setEnabled(false);
        } else if (item.downloadStatus == 2) {
            downloadText = itemView.getContext().getResources().getString(R.string.download_start);
            downloadButton.setEnabled(false);
        } else {
            downloadText = itemView.getContext().getResources().getString(R.string.download_start);
            downloadButton.setEnabled(true);
        }
        downloadButton.setText(downloadText);
    }

    private void bindClick(FaceGroupShortInfo item) {
        downloadButton.setOnClickListener(new StickerDownloadListener(this, item));
        itemView.setOnClickListener(new StickerItemListener(this));
    }

    /**
     * Button and bar swap places; INVISIBLE keeps each one's space so the row layout does not
     * shift.
     */
    void setDownloading(boolean downloading) {
        if (downloading) {
            downloadButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * For group id 42 the name is face_42.zip; an empty or null id gives null.
     */
    private String zipFileName(String groupId) {
        if (TextUtils.isEmpty(groupId)) return null;
        StringBuilder sb = new StringBuilder();
        sb.append("face_").append(groupId).append(".zip");
        return sb.toString();
    }

    /**
     * Status 3 is set and the row refreshed before the unzip thread finishes; StickerUnzipTask
     * sets it back to 0 if extraction throws.
     */
    final void unzipAndInstall(File file, String unzipPath, FaceGroupShortInfo item) {
        new Thread(new StickerUnzipTask(this, unzipPath, file, item)).start();
        item.downloadStatus = 3;
        updateState(item);
    }

    public void startDownload(FaceGroupShortInfo item) {
        // The zip sits in the download dir under its group name and is unpacked into a res folder
        // under the group's id in the sticker dir.
        File file = new File(CacheStorage.getDownloadDir() + "/" + zipFileName(item.id));
        String unzipPath = CacheFiles.getStickerDir() + item.id + File.separator + "res";
        // A non-empty zip left from an earlier download is installed straight away without
        // downloading again.
        if (file.exists() && file.length() > 0) {
            unzipAndInstall(file, unzipPath, item);
        } else {
            try {
                // Creates the empty target beforehand; a failure here is only logged, and the
                // download still starts.
                file.createNewFile();
            } catch (IOException e) {
                FileLog.logException(e);
            }
            DownloadManager.getInstance().start(
                    item.url, null, null, new StickerDownloadCallback(this, file, unzipPath, item));
        }
    }
}
