/*
 * Download listener for the file loadPrimaryLyric requests. On success it copies the download over
 * owner.primaryFile and switches the UI out of loading: the play icon when playing video,
 * otherwise the dialog is dismissed. It then hands the LyricView the cached path and marks
 * primaryReady. On error it clears primaryReady, deletes both cached files and shows the loading
 * icon again.
 */
package com.netease.util;

import android.content.Context;

import com.netease.common.download.DownloadListener;
import com.netease.date.R;
import com.netease.engagement.b.FileUtil;
import com.netease.idate.chat.view.ActivityPreview;
import com.netease.idate.chat.view.widget.LyricView;
import com.netease.idate.common.ActivityEngagementBase;

class PrimaryLyricCallback implements DownloadListener {

    final LyricCache owner;

    final boolean playVideo;

    final Context context;

    final LyricView listener;

    /**
     * The fileName given to loadPrimaryLyric, which getCachePath maps to the same path as
     * owner.primaryFile.
     */
    final String primaryFileName;

    PrimaryLyricCallback(LyricCache owner, boolean playVideo, Context activity, LyricView listener, String primaryFileName) {
        this.owner = owner;
        this.playVideo = playVideo;
        context = activity;
        this.listener = listener;
        this.primaryFileName = primaryFileName;
    }

    @Override
    public void onSuccess(final String filePath) {

        // The copy's result is not checked before the UI and listener are updated.
        FileUtil.copyFile(filePath, owner.primaryFile.getPath());

        // onPlayStarted is called only when an image view is set and the context is an
        // ActivityPreview.
        if (playVideo) {
            if (owner.imageView != null) {
                owner.imageView.setBackgroundResource(R.drawable.icon_video_play_selector);
                if (context instanceof ActivityPreview) {
                    ActivityPreview act = (ActivityPreview) context;
                    act.onPlayStarted();
                }
            }
        } else {
            // Closes the loading dialog that loadPrimaryLyric opened when not playing video.
            if (context instanceof ActivityEngagementBase) {
                ActivityEngagementBase act = (ActivityEngagementBase) context;
                act.dismissLoadingDialog();
            }
        }

        if (listener != null) {
            // The first argument is true when not playing video, the same case that used the
            // loading dialog.
            listener.loadLyrics(!playVideo, owner.getCachePath(primaryFileName));
        }
        // Set last, after the file is copied and the listener has been told.
        owner.primaryReady = true;
    }

    @Override
    public void onProgress(long done, long total, int percent, int stage) {

    }

    /**
     * The placeholder files are deleted so a later load does not find them, and the icon goes back
     * to loading.
     */
    @Override
    public void onError(String errMsg, int errCode) {
        owner.primaryReady = false;
        if (owner.primaryFile.exists()) {
            owner.primaryFile.delete();
        }

        // The secondary file is removed too, so the next loadLyric call starts the pair over.
        if (owner.secondaryFile.exists()) {
            owner.secondaryFile.delete();
        }
        
        // Runs only when an image view was set.
        if (owner.imageView != null) {
            owner.imageView.setBackgroundResource(R.drawable.loading_48x48_apng);
        }
    }
}
