/*
 * Extends the photo pager adapter so that page 0, when a video URL is set, shows a cover image
 * with a play button and a progress ring over a VideoView instead of a plain photo. Each video
 * page gets a VideoViewHolder, which is stored as the page view's tag. setPrimaryItem makes the
 * holder of the shown page the currentHolder and hands it to the shared download callback, and
 * moving to a non-video page stops playback. playVideo plays a complete cached file at once, or
 * starts a download whose callback calls startPlayback on success. pause and resume flip the
 * shared paused flag, and playVideo and startPlayback proceed only while it is true.
 */
package com.netease.idate.profile.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.netease.common.storage.CacheStorage;
import com.netease.common.storage.file.CacheFile;
import com.netease.common.download.DownloadManager;
import com.netease.date.R;
import com.netease.engagement.widget.CircleProgress;
import com.netease.framework.widget.CircleProgressShaderView;
import com.netease.idate.album.viewer.browser.PhotoPagerAdapter;
import com.netease.util.AudioFocusUtil;
import com.netease.util.DeviceInfo;
import com.netease.util.ViewFadeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.WeakHashMap;

import uk.co.senab.photoview.PhotoView;

/**
 * 头部显示视频的Adapter<p>
 * <pre>
 * 处理了视频播放流程，播放加载等
 * </pre>
 */
public class VideoHeadAdapter extends PhotoPagerAdapter implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * videoUrl is the remote video address, and a non-empty value turns page 0 into the video
     * page; videoPath holds the local file path once a complete copy is known, set by setVideoUrl
     * or startPlayback.
     */
    private String videoUrl, videoPath;
    /**
     * Set by pause and cleared by resume; onPageLoaded, playVideo and startPlayback all read it.
     */
    private boolean paused;
    private VideoHeadDownloadCallback downloadCallback;// 用于下载视频时的回调，更新进度条
    /**
     * Keys are held weakly and map each page view to its play button; destroyItem also drops the
     * entry for a removed page.
     */
    private WeakHashMap<View, View> coverViews;// 用于切换page时设置view的可见性，否则会被重用
    private Context context;
    private View.OnClickListener clickListener;

    /**
     * Static, so the once-a-day mobile network hint is shared by every adapter instance; zero
     * means the hint has not been shown yet.
     */
    private static long lastToastTime = 0L;

    /**
     * Holder of the primary video page, or of the page built last; null while a non-video page is
     * primary, and most methods then do nothing.
     */
    private VideoViewHolder currentHolder;

    public VideoHeadAdapter(Context context, ArrayList<String> urls) {
        super(context, urls);
        this.context = context;
        downloadCallback = new VideoHeadDownloadCallback();
        coverViews = new WeakHashMap<View, View>();
    }

    /**
     * Call before pages are bound, because bindPage reads videoUrl; a complete cached copy lets
     * the new page show full progress at once.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;

        // 检查是否已经下载完了，下载完则记录本地路径
        CacheFile cacheFile = CacheStorage.getCacheFile(videoUrl);
        if (cacheFile != null && cacheFile.isComplete()) {
            this.videoPath = cacheFile.getPath();
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void bindPage(View view, final RelativeLayout parent, CircleProgress circleProgress,
            int position) {
        // Only position 0 can become the video page; with an empty URL it is bound as an ordinary
        // photo.
        if (position == 0 && !TextUtils.isEmpty(videoUrl)) {
            addVideoHeader(view, parent, circleProgress, position);
        } else {
            super.bindPage(view, parent, circleProgress, position);
        }
    }

    private void addVideoHeader(View view, final RelativeLayout parent, CircleProgress circleProgress,
            int position) {
        // Builds a new holder from the inflated layout, loads the cover from the first URL and
        // tags the page view with the holder so setPrimaryItem can find it.
        VideoViewHolder holder = new VideoViewHolder();
        holder.owner = this;
        LayoutInflater inflater = getInflater(view);
        View ll = inflater.inflate(R.layout.view_video_in_head_layout, parent, false);
        ll.setOnClickListener(this.clickListener);
        PhotoView cover = (PhotoView) ll.findViewById(R.id.video_cover_img);
        cover.setZoomable(false);

        holder.coverView = cover;
        holder.playButton = ll.findViewById(R.id.video_cover_play);
        holder.progressView = (CircleProgressShaderView) ll.findViewById(R.id.video_progress);
        holder.progressView.setBitmap(R.drawable.icon_video_play);
        holder.progressView.setProgressShaderColor(0xff666666);

        // Registers this page's play button so pause and resume can still reach it after
        // currentHolder moves to another page.
        coverViews.put(view, holder.playButton);

        holder.videoView = (VideoView) ll.findViewById(R.id.video_view);
        // Both completion and errors of this view end in stopPlayback through this adapter.
        holder.videoView.setOnCompletionListener(this);
        holder.videoView.setOnErrorListener(this);
        holder.wifiToast = ll.findViewById(R.id.video_wifi_toast);

        View container = ll.findViewById(R.id.video_container);
        // The video area is made square, as tall as the screen width the parent adapter provides.
        container.getLayoutParams().height = screenWidth;

        // The button starts hidden; onPageLoaded and resume change it later.
        holder.playButton.setVisibility(View.INVISIBLE);
        holder.circleProgress = circleProgress;

        // 保存最近一次创建的holder
        currentHolder = holder;

        // 交由adapter处理，为了简化
        loadImage(urls.get(0), cover, circleProgress, true, position);

        // 视频已缓存完成，则进度显示为满
        if (!TextUtils.isEmpty(videoPath)) {
            holder.progressView.setProgress(100);
        }

        // 如果是在暂停状态
        if (paused) {
            holder.playButton.setVisibility(View.INVISIBLE);
        }

        // All four views forward taps to the listener from setClickListener, which is read here,
        // so it must be set before binding.
        holder.videoView.setOnClickListener(this.clickListener);
        holder.coverView.setOnClickListener(this.clickListener);
        holder.playButton.setOnClickListener(this.clickListener);
        holder.progressView.setOnClickListener(this.clickListener);

        parent.addView(ll);

        // 保存引用，防止重用view后view里部分资源丢失
        view.setTag(holder);
    }

    @Override
    protected void onPageLoaded() {
        // After the parent finishes, the loading ring is removed and hidePlayButton runs, but only
        // when the adapter is not paused, a holder exists and its play button is not on screen.
        super.onPageLoaded();

        // 如果有视频，则隐藏circleprogress
        if (!this.paused && currentHolder != null && !currentHolder.playButton.isShown()) {
            // 如果图片ok，则隐藏
            if (currentHolder.circleProgress != null) {
                currentHolder.circleProgress.setVisibility(View.GONE);
            }
            hidePlayButton();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The page object is the view used as the key in addVideoHeader, so a destroyed page drops
        // out of pause and resume.
        coverViews.remove(object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // There is nothing to track without a video or when the page object is not a view.
        if (!hasVideoUrl() || object == null || !(object instanceof View))
            return;

        View v = (View) object;
        // 如果是视频Item有视频
        Object tag = v.getTag();
        VideoViewHolder vvh = null;
        // A tagged page is the video page: it becomes currentHolder and receives download
        // progress; returning early leaves a running video alone.
        if (tag != null && tag instanceof VideoViewHolder) {
            vvh = (VideoViewHolder) tag;
            currentHolder = vvh;
            downloadCallback.setHolder(vvh);
            return;
        }

        // 如果不是VieoView,且当前有播放的视频，停止它
        if (currentHolder != null) {
            // Moving to a non-video page stops the previous holder and clears it, so later
            // download events find no holder.
            stopPlayback();
        }
        downloadCallback.setHolder(null);
        currentHolder = null;
    }

    public boolean hasVideoUrl() {
        return !TextUtils.isEmpty(videoUrl);
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        // Hides the play button of the current holder and of every registered video page.
        paused = true;

        if (currentHolder != null) {
            // 这里设置可见性
            currentHolder.playButton.setVisibility(View.INVISIBLE);
        }

        // 设置其他holder不可见，类型是VieoView
        Collection<View> views = coverViews.values();
        if (views != null) {
            for (View v : views) {
                if (v != null) {
                    v.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void resume() {
        // Besides clearing paused, this disables zoom, stops playback and shows every registered
        // play button.
        paused = false;

        // 禁止放大
        setZoomable(false);
        // This runs while currentHolder is still set, so a playing video is stopped before its
        // button is shown.
        stopPlayback();

        if (currentHolder != null) {
            currentHolder.playButton.setVisibility(View.VISIBLE);
        }

        // 设置其他holder可见，类型是VieoView
        Collection<View> views = coverViews.values();
        if (views != null) {
            for (View v : views) {
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /** Pages of this adapter change without an animation of their own. */
    public boolean isAnimating() {
        return false;
    }

    public boolean isVideoPlaying() {
        // Only the primary holder counts; this is false when no video page is primary.
        return currentHolder != null ? currentHolder.playing : false;
    }

    public void playVideo() {
        final VideoViewHolder holder = currentHolder;
        // The call does nothing without a holder or while paused is false.
        if (!paused || holder == null)
            return;

        // localPath现在可能为空，需要处理这种情况
        if (holder.localPath == null) {
            // 可以使用缓存
            CacheFile cacheFile = CacheStorage.getCacheFile(videoUrl);
            // A complete cached file plays at once; its path is stored in the holder and as
            // videoPath by startPlayback.
            if (cacheFile != null && cacheFile.isComplete()) {
                startPlayback(holder, cacheFile.getPath());
                return;
            }
        } else {
            // 再次检查文件是否存在。如果不存在，再次下载
            File videoFile = new File(holder.localPath);
            // A known path whose file still exists plays with null, which keeps the holder's
            // current path.
            if (videoFile.exists()) {
                startPlayback(holder, null);
                return;
            }
        }

        // 如果是使用移动网络，则提示
        if (DeviceInfo.isMobileNetwork(holder.wifiToast.getContext())) {
            // Example: a hint shown at time T blocks further hints until more than 86,400,000 ms
            // (24 h) later; the time is updated only when the hint is shown.
            long now = System.currentTimeMillis();
            // 每天提示一次
            if (now - lastToastTime > 24 * 60 * 60 * 1000) {
                lastToastTime = now;
                // The hint stays up until stopPlayback or a successful download hides it; the
                // download below starts either way and reports to the holder last given to
                // downloadCallback.
                holder.wifiToast.setVisibility(View.VISIBLE);
            }
        }

        // 开始下载
        DownloadManager.getInstance()
                .start(videoUrl, null, null, downloadCallback);
    }

    /**
     * Both button helpers animate the current holder's play button over 200 ms and do nothing
     * without a holder.
     */
    public void showPlayButton() {
        if (currentHolder != null) {
            ViewFadeUtil.fadeOut(currentHolder.playButton, 200);
        }
    }

    public void hidePlayButton() {
        if (currentHolder != null) {
            ViewFadeUtil.fadeIn(currentHolder.playButton, 200);
        }
    }

    /**
     * Static so the download callback can call it with only a holder, reaching the adapter through
     * holder.owner; a non-null path is saved as videoPath even when the check below returns.
     */
    static void startPlayback(final VideoViewHolder holder, String localPath) {
        // 从缓存中获取到，则更新path
        if (localPath != null) {
            holder.owner.videoPath = localPath;
        }

        // Playback starts only while the owner is paused.
        if (!holder.owner.isPaused()) {
            return;
        }

        // 获取音频焦点
        AudioFocusUtil.requestAudioFocus(holder.coverView.getContext(), true, 0);

        // Only the first path given to a holder is set on its VideoView; later calls reuse it, so
        // playVideo can pass null once localPath is known.
        if (holder.localPath == null) {
            holder.localPath = localPath;
            holder.videoView.setVideoPath(localPath);
        }

        // Full progress and the stop icon mark the page as playing.
        holder.progressView.setProgress(100);
        holder.progressView.setBitmap(R.drawable.icon_video_stop);
        // 可以播放了,显示视频，隐藏封面
        holder.coverView.setVisibility(View.INVISIBLE);
        holder.videoView.setVisibility(View.VISIBLE);
        holder.videoView.start();
        // stopPlayback and isVideoPlaying both rely on this flag.
        holder.playing = true;
    }

    /**
     * Does nothing without a holder; otherwise it resets the page and releases audio focus even if
     * no video was playing.
     */
    public void stopPlayback() {
        final VideoViewHolder holder = currentHolder;
        if (holder == null)
            return;

        if (holder.playing) {
            // 停止播放
            holder.videoView.stopPlayback();
            holder.progressView.setBitmap(R.drawable.icon_video_play);
            // 隐藏视频，显示封面
            holder.videoView.setVisibility(View.INVISIBLE);
            // The cover fades back over 500 ms.
            ViewFadeUtil.fadeIn(holder.coverView, 500);

            holder.playing = false;
        }

        // 如果没有缓存完，则重置进度
        if (holder.progressView.getProgress() < 100) {
            // Example: a download stopped at 40 drops the ring to 1, while a cached video stays at
            // 100.
            holder.progressView.setProgress(1);
        }

        // 隐藏移动网络提示
        holder.wifiToast.setVisibility(View.INVISIBLE);
        // 放弃音频焦点
        AudioFocusUtil.requestAudioFocus(holder.coverView.getContext(), false, 0);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // 出错了则停止播放
        stopPlayback();
        // Returning false leaves the error unhandled, so VideoView may go on with its own error
        // handling.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The end of a video restores the cover just as a stop does.
        stopPlayback();
    }

}
