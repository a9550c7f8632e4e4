/*
 * Receives video download events and applies them to the holder the adapter last set, held weakly
 * so a discarded page can be collected. Success starts playback through
 * VideoHeadAdapter.startPlayback and hides the mobile network hint, failure shows a toast and
 * hides the holder's progress view, and progress updates the holder's ring or a separately set
 * view.
 */
package com.netease.idate.profile.adapter;

import android.view.View;

import com.netease.common.download.DownloadListener;
import com.netease.date.R;
import com.netease.framework.widget.CircleProgressShaderView;
import com.netease.framework.widget.ToastUtil;

import java.lang.ref.WeakReference;

public class VideoHeadDownloadCallback implements DownloadListener {

    /**
     * Fallback ring, used by onProgress only when no holder can be reached.
     */
    CircleProgressShaderView progressView;
    // 可能会引起内存泄露，先用弱引用
    WeakReference<VideoViewHolder> holderRef;

    public VideoHeadDownloadCallback() {
    }

    public void setProgressView(CircleProgressShaderView progressView) {
        this.progressView = progressView;
    }

    public void setHolder(VideoViewHolder holder) {
        // A null holder still creates a reference whose get returns null, so every handler then
        // skips holder work.
        holderRef = new WeakReference<VideoViewHolder>(holder);
    }

    private VideoViewHolder getHolder() {
        return holderRef != null ? holderRef.get() : null;
    }

    private CircleProgressShaderView findProgressView() {
        VideoViewHolder holder = getHolder();
        return holder != null ? holder.progressView : null;
    }

    /**
     * Returns the holder's progressView, the same view findProgressView returns.
     */
    private View findProgressCircle() {
        VideoViewHolder holder = getHolder();
        return holder != null ? holder.progressView : null;
    }

    @Override
    public void onSuccess(String localPath) {
        // 直接播放视频
        VideoViewHolder holder = getHolder();
        if (holder != null) {
            // The path from the download is passed on, so startPlayback stores it as the adapter's
            // videoPath.
            VideoHeadAdapter.startPlayback(holder, localPath);

            // 隐藏wifi提示，可能显式过
            holder.wifiToast.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(String url, int errorCode) {
        // 下载失败，显示下载失败提示
        CircleProgressShaderView pv = findProgressView();
        if (pv != null) {
            ToastUtil.showToastRes(pv.getContext(), R.string.download_failed);
        }

        // 隐藏加载小环
        View circleView = findProgressCircle();
        if (circleView != null) {
            circleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onProgress(long current, long max, int percent, int stage) {
        // 更新进度，不需要显示进度文字。
        CircleProgressShaderView pv = findProgressView();
        if (pv != null) {
            // The percent goes to the ring unchanged.
            pv.setProgress(percent);
        } else if (progressView != null) {
            progressView.setProgress(percent);
        }
    }

}
