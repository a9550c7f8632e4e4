/*
 * Passes DownloadManager events on to ActivityVideoReview. Percent updates drive the progress
 * ring, and a finished download starts playback from the downloaded path. A failure only shows a
 * toast, leaving the cover and ring as they were.
 */
package com.netease.idate.album.video.view;

import android.view.View;

import com.netease.common.download.DownloadListener;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;

class DownloadProgressListener implements DownloadListener {
    final ActivityVideoReview review;

    DownloadProgressListener(ActivityVideoReview activityperview) {
        review = activityperview;
    }

    @Override
    public void onSuccess(String path) {
        review.playVideo(path);
        review.coverView.setVisibility(View.INVISIBLE);
        review.videoView.setVisibility(View.VISIBLE);
        review.wifiToast.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(String url, int error) {
        ToastUtil.showToastRes(review.progressView.getContext(), R.string.download_failed);
    }

    @Override
    public void onProgress(long curLen, long totalLen, int percent, int speed) {
        review.progressView.setProgress(percent);
    }
}
