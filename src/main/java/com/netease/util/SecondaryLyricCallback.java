/*
 * Download listener for the file loadLyric requests. On success it copies the download over
 * owner.secondaryFile, then calls loadPrimaryLyric with the saved arguments. Only if that file is
 * already cached does it finish the UI and give the LyricView the path for url. Otherwise that
 * call starts the download, and PrimaryLyricCallback finishes the work. On error it clears
 * secondaryReady, deletes both files and shows the loading icon again.
 */
package com.netease.util;

import android.content.Context;

import com.netease.common.download.DownloadListener;
import com.netease.date.R;
import com.netease.engagement.b.FileUtil;
import com.netease.idate.chat.view.ActivityPreview;
import com.netease.idate.chat.view.widget.LyricView;
import com.netease.idate.common.ActivityEngagementBase;

class SecondaryLyricCallback implements DownloadListener {
    final LyricCache owner;
    final Context context;
    /**
     * The primaryFileName key this download was started with.
     */
    final String primaryKey;
    /**
     * The fileName from loadLyric, passed on to loadPrimaryLyric as its key.
     */
    final String url;
    final boolean playVideo;
    final LyricView listener;
    /**
     * These three fields carry charPosition, charLength and id back into loadPrimaryLyric.
     */
    final long offset;
    final long length;
    final String tag;
    SecondaryLyricCallback(LyricCache owner, Context context, String primaryKey,
                    String url, boolean playVideo, LyricView listener, long offset, long length, String tag) {
        this.owner = owner;
        this.context = context;
        this.primaryKey = primaryKey;
        this.url = url;
        this.playVideo = playVideo;
        this.listener = listener;
        this.offset = offset;
        this.length = length;
        this.tag = tag;
    }

    @Override
    public void onSuccess(final String filePath) {
        // The copy's result is not checked before the chained call.
        FileUtil.copyFile(filePath, owner.secondaryFile.getPath());
        // True only when the file keyed by url is already cached and not pending; otherwise that
        // call starts its download and returns false here.
        if (owner.loadPrimaryLyric(context, primaryKey, url, playVideo, listener, offset, length, tag)) {
            // The play icon and onPlayStarted need an image view; without video, the dialog opened
            // by the loads is dismissed instead.
            if (playVideo) {
                if (owner.imageView != null) {
                    owner.imageView.setBackgroundResource(R.drawable.icon_video_play_selector);
                    if (context instanceof ActivityPreview) {
                        ActivityPreview act = (ActivityPreview) context;
                        act.onPlayStarted();
                    }
                }
            } else {
                if (context instanceof ActivityEngagementBase) {
                    ActivityEngagementBase act = (ActivityEngagementBase) context;
                    act.dismissLoadingDialog();
                }
            }
            if (listener != null) {
                // getCachePath(url) names the same file as owner.primaryFile, since both hash the
                // same key.
                listener.loadLyrics(!playVideo, LyricCache.getInstance().getCachePath(url));
            }
        }
    }

    @Override
    public void onProgress(long done, long total, int percent, int stage) {

    }

    @Override
    public void onError(String errMsg, int errCode) {
        // Clears the flag and deletes this download's placeholder so a later loadLyric call tries
        // again.
        owner.secondaryReady = false;
        if (owner.secondaryFile.exists()) {
            owner.secondaryFile.delete();
        }

        // primaryFile stays null until loadPrimaryLyric has run with a key, hence the null check.
        if (owner.primaryFile != null && owner.primaryFile.exists()) {
            owner.primaryFile.delete();
        }
        
        if (owner.imageView != null) {
            owner.imageView.setBackgroundResource(R.drawable.loading_48x48_apng);
        }
    }
}
