/*
 * Applies download events to the video page MediaPagerAdapter marks as current. Progress updates
 * the ring, success starts playback and hides the notice, and an error shows a toast and hides the
 * ring. The holder is held weakly and replaced through setHolder, so events arriving after the
 * page was swiped away or collected go nowhere.
 */
package com.netease.idate.profile.adapter;

import android.view.View;

import com.netease.common.download.DownloadListener;
import com.netease.date.R;
import com.netease.framework.widget.CircleProgressShaderView;
import com.netease.framework.widget.ToastUtil;

import java.lang.ref.WeakReference;

public class VideoDownloadCallback implements DownloadListener {
    WeakReference<VideoHolder> holderRef;

    public void setHolder(VideoHolder holder) {
        // setHolder(null) still creates a reference whose get() returns null, so every handler
        // then does nothing.
        holderRef = new WeakReference<VideoHolder>(holder);
    }

    private VideoHolder getHolder() {
        return holderRef != null ? holderRef.get() : null;
    }

    private CircleProgressShaderView getProgressView() {
        VideoHolder holder = getHolder();
        return holder != null ? holder.progressView : null;
    }

    /**
     * Returns the same progress ring as getProgressView, so onError hides the ring itself.
     */
    private View getProgressContainer() {
        VideoHolder holder = getHolder();
        return holder != null ? holder.progressView : null;
    }

    @Override
    public void onSuccess(String localPath) {
        VideoHolder holder = getHolder();
        if (holder != null) {
            MediaPagerAdapter.startVideo(holder, localPath);
            holder.container.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(String url, int reason) {
        CircleProgressShaderView progressView = getProgressView();
        if (progressView != null) {
            ToastUtil.showToastRes(progressView.getContext(), R.string.download_failed);
        }

        View toast = getProgressContainer();
        if (toast != null) {
            toast.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onProgress(long currentSize, long totalSize, int progress, int speedInK) {
        CircleProgressShaderView progressView = getProgressView();
        if (progressView != null) {
            progressView.setProgress(progress);
        }
    }
}
