/*
 * Drives the intro media area of a profile header. It plays either a voice intro through the
 * shared MediaManager or a video intro through a VideoView, with a cover image and a circular
 * progress control. bindViews must run before playback or cover loading, because those use the
 * views it finds. setUserInfo supplies what playIntroduction plays. Uncached videos download
 * through a VideoHeadDownloadCallback that drives the progress view, while cached ones play at
 * once. release unregisters the media listener that the constructor adds.
 */
package com.netease.engagement.widget;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.netease.common.storage.CacheStorage;
import com.netease.common.storage.file.CacheFile;
import com.netease.common.download.DownloadManager;
import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.framework.widget.CircleProgressShaderView;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.idate.profile.ProfileView;
import com.netease.idate.profile.adapter.VideoHeadDownloadCallback;
import com.netease.service.media.MediaManager;
import com.netease.service.media.MediaPlayListener;
import com.netease.service.protocol.meta.UserInfo;

import uk.co.senab.photoview.PhotoView;

public class VideoIntroView implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private View view;
    private View.OnClickListener clickListener;
    private View playButton;
    private View wifiToast;
    private VideoView videoView;
    private CircleProgressShaderView progressView;
    PhotoView coverView;
    private LinearLayout videoLayout;
    CircleProgress loadingView;

    /**
     * True only while the VideoView is playing a cached video; voice playback and downloads never
     * set it.
     */
    private boolean playing;
    private String videoPath;
    private MediaPlayListener playerListener = new VideoMediaListener(this);
    private UserInfo userInfo;
    private int screenWidth;
    ProfileView callback;
    // 该下载回调复用于进度反馈和结果回调
    private VideoHeadDownloadCallback mediaHelper;

    public VideoIntroView(View view, View.OnClickListener listener, ProfileView profileView) {
        this.view = view;
        clickListener = listener;
        callback = profileView;
        MediaManager.getInstance().addListener(playerListener);
        mediaHelper = new VideoHeadDownloadCallback();
    }

    public void bindViews() {
        // Screen width in pixels, used as the thumbnail width and also as the fixed height of the
        // video container.
        screenWidth = view.getContext().getResources().getDisplayMetrics().widthPixels;
        videoLayout = (LinearLayout) view.findViewById(R.id.personal_video_view);
        videoLayout.setOnClickListener(clickListener);
        RelativeLayout container = (RelativeLayout) view.findViewById(R.id.container);
        loadingView = (CircleProgress) view.findViewById(R.id.progressbar);
        View content = LayoutInflater.from(view.getContext()).inflate(R.layout.view_video_in_head_layout, container, true);
        coverView = (PhotoView) content.findViewById(R.id.video_cover_img);

        playButton = content.findViewById(R.id.video_cover_play);
        progressView = (CircleProgressShaderView) content.findViewById(R.id.video_progress);
        progressView.setBitmap(R.drawable.icon_video_play);
        progressView.setProgressShaderColor(0xFF666666);
        progressView.setOnClickListener(clickListener);
        videoView = (VideoView) content.findViewById(R.id.video_view);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        wifiToast = content.findViewById(R.id.video_wifi_toast);
        content.findViewById(R.id.video_container).getLayoutParams().height = screenWidth;
        playButton.setVisibility(View.INVISIBLE);
        // The download callback updates this view, so the ring fills while an uncached video
        // downloads.
        mediaHelper.setProgressView(progressView);
    }

    /**
     * Depends only on the video flag. While a voice intro plays, playing is false, so this calls
     * playIntroduction, which then stops the voice.
     */
    public void togglePlayback() {
        if (playing) {
            stopVideo();
        } else {
            playIntroduction();
        }
    }

    public void playIntroduction() {
        if (userInfo == null) {
            return;
        }

        // A voice intro takes priority over a video whenever it has a non-empty source and a
        // positive duration. IDLE starts it, PLAYING stops it, and any other manager state is
        // ignored.
        if (!TextUtils.isEmpty(userInfo.voiceIntroduce) && userInfo.duration > 0) {
            switch (MediaManager.getInstance().getState()) {
                case IDLE:
                    MediaManager.getInstance().play(userInfo.voiceIntroduce);
                    break;

                case PLAYING:
                    MediaManager.getInstance().stop();
                    break;

                default:
                    break;
            }
        } else if (!TextUtils.isEmpty(userInfo.videoIntroduce)) {
            String url = userInfo.videoIntroduce;
            CacheFile file = CacheStorage.getFile(url);
            // A cache entry is used only once it is ready. A partly downloaded file takes the
            // download branch again.
            if (file != null && file.isReady()) {
                // 视频已经下载，直接播放
                videoPath = file.getLocalPath();
                // Progress 100 marks the video as fully available, and stopVideo relies on this to
                // keep the ring full.
                progressView.setProgress(100);
                progressView.setBitmap(R.drawable.icon_video_stop);
                coverView.setVisibility(View.INVISIBLE);
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoPath(videoPath);
                videoView.start();
                playing = true;
            } else {
                // 视频没下载，去下载
                DownloadManager.getInstance().start(url, null, null, mediaHelper);
            }
        }
    }

    /**
     * 停止视频播放
     */
    public void stopVideo() {
        if (playing) {
            videoView.stopPlayback();
            progressView.setBitmap(R.drawable.icon_video_play);
            videoView.setVisibility(View.INVISIBLE);
            coverView.setVisibility(View.VISIBLE);
            playing = false;
        }
        // Progress below 100 means the video is not cached yet. For example, a stop at 40 during a
        // download drops the ring back to 1, while a full ring stays at 100.
        if (progressView.getProgress() < 100) {
            progressView.setProgress(1);// 重置进度
        }
        wifiToast.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置视频区域的可见性并切换播放状态
     */
    public void setLayoutVisible(boolean visiable) {
        // Playback toggles on every call whatever the visibility: a stopped intro starts, and a
        // playing video stops.
        videoLayout.setVisibility(visiable ? View.VISIBLE : View.INVISIBLE);
        togglePlayback();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When the video ends, the area returns to its cover with the play icon.
        stopVideo();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopVideo();
        // Returning false reports the error as not handled by this listener.
        return false;
    }

    public void loadCover(String url) {
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 加载封面
        String previewUrl = ImageUtil.buildThumbnailUrl(null, url, screenWidth, 0);
        // Sizes the thumbnail to the screen width, passes that URL through the builder again as
        // both arguments, and loads it. CoverLoadCallback then hides the spinner and handles
        // failure.
        ImageLoader.loadWithListener(coverView, ImageUtil.buildThumbnailUrl(previewUrl, previewUrl, screenWidth, 0),
                new CoverLoadCallback(this));
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    final void onPlayStateChanged(boolean playing) {
    }

    public void release() {
        MediaManager.getInstance().removeListener(playerListener);
    }

}
