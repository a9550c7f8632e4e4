/*
 * Shows a cover image for a remote video and plays the video on tap, downloading it first when it
 * is not fully cached. loadVideo picks the source: a complete CacheStorage entry, the localPath
 * already played, or otherwise a DownloadManager download whose listener updates progressView and
 * calls playVideo on success. playVideo and resetPlayback switch between the cover and the
 * VideoView and keep isPlaying and the ring icon in step. Completion, errors, onDestroy and the
 * stop tap all go through resetPlayback. Touches on the video reach tapDetector, where a confirmed
 * single tap finishes the activity.
 */
package com.netease.idate.album.video.view;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.netease.common.storage.CacheStorage;
import com.netease.common.storage.file.CacheFile;
import com.netease.common.download.DownloadListener;
import com.netease.common.download.DownloadManager;
import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.engagement.widget.CircleProgress;
import com.netease.framework.widget.CircleProgressShaderView;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.util.AudioFocusUtil;
import com.netease.util.DeviceInfo;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class ActivityVideoReview extends ActivityEngagementBase implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Static, so it is shared by every instance in the process: the mobile-data notice appears at
     * most once per 24 hours however often this screen is opened.
     */
    private static long lastToastTime = 0L;
    private CircleProgress loadingProgress;
    private String coverUrl;
    private String localPath;
    private int screenWidth;
    private int screenHeight;
    String videoUrl;
    CircleProgressShaderView progressView;
    PhotoView coverView;
    VideoView videoView;
    View wifiToast;
    boolean isPlaying;
    GestureDetector tapDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getActionBar().hide();
        setContentView(R.layout.activity_video_review);
        Intent it = getIntent();
        videoUrl = it.getStringExtra("key_video_url");
        coverUrl = it.getStringExtra("key_cover_url");

        initViews();
        loadVideo(videoUrl);
    }

    @Override
    protected void onDestroy() {
        resetPlayback();
        super.onDestroy();
    }

    private void initViews() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        View videoBody = findViewById(R.id.video_container);
        ViewGroup.LayoutParams lp = videoBody.getLayoutParams();
        // Makes the video area square by setting its height to the screen width.
        lp.height = screenWidth;
        coverView = (PhotoView) findViewById(R.id.video_cover_img);
        coverView.setVisibility(View.VISIBLE);
        coverView.setZoomable(false);
        loadingProgress = (CircleProgress) findViewById(R.id.progressbar);
        loadCover(coverUrl, coverView, loadingProgress);
        progressView = (CircleProgressShaderView) findViewById(R.id.video_progress);
        progressView.setBitmap(R.drawable.icon_video_play);
        progressView.setProgressShaderColor(0xff666666);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setVisibility(View.INVISIBLE);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        wifiToast = findViewById(R.id.video_wifi_toast);
        videoView.setOnClickListener(clickListener);
        tapDetector = new GestureDetector(this, gestureListener);
        videoView.setOnTouchListener(new ReviewTouchListener(this));
        coverView.setOnClickListener(clickListener);
        progressView.setOnClickListener(clickListener);
        // a fully cached video shows a full progress ring
        CacheFile cache = CacheStorage.getFile(videoUrl);
        if (cache != null && cache.isComplete()) {
            progressView.setProgress(100);
        }
    }

    private DownloadListener downloadListener = new DownloadProgressListener(this);

    private android.view.View.OnClickListener clickListener = new ReviewClickListener(this);

    protected void loadCover(String url, PhotoView imageView, CircleProgress progress) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String thumbnailUrl = ImageUtil.buildThumbnailUrl(null, url, screenWidth, 0);
        ImageLoader.loadWithListener(imageView, ImageUtil.buildThumbnailUrl(thumbnailUrl, thumbnailUrl, screenWidth, 0),
                new CoverLoadCallback(this, progress, imageView));
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        coverView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.INVISIBLE);
        resetPlayback();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error unhandled, so VideoView goes on with its own default
        // error handling after the reset.
        resetPlayback();
        return false;
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new ReviewGestureListener(this);

    public void loadVideo(String uri) {
        // Once localPath is set by a first play, the cache lookup is skipped and only the file on
        // disk is checked. playVideo then ignores its argument, because videoView already holds
        // that path.
        if (localPath == null) {
            CacheFile cache = CacheStorage.getFile(uri);
            if (cache != null && cache.isComplete()) {
                playVideo(cache.getPath());
                return;
            }
        } else {
            File file = new File(localPath);
            if (file.exists()) {
                playVideo("");
                return;
            }
        }
        // On mobile data the notice shows when more than 24 * 3600 * 1000 = 86,400,000 ms have
        // passed since the last one; that product still fits in an int.
        if (DeviceInfo.isMobileNetwork(wifiToast.getContext())) {
            long time = System.currentTimeMillis();
            if (time - lastToastTime > 24 * 3600 * 1000) {
                lastToastTime = time;
                wifiToast.setVisibility(View.VISIBLE);
            }
        }

        // The download starts whatever the network type. Progress and the finished path come back
        // through downloadListener.
        DownloadManager.getInstance().start(uri, null, null, downloadListener);
    }

    void playVideo(final String path) {
        // The first play fixes localPath and the VideoView's source; later calls restart the same
        // source.
        if (localPath == null) {
            localPath = path;
            videoView.setVideoPath(localPath);
        }
        progressView.setProgress(100);
        progressView.setBitmap(R.drawable.icon_video_stop);
        coverView.setVisibility(View.INVISIBLE);
        videoView.setVisibility(View.VISIBLE);
        videoView.start();
        isPlaying = true;
    }

    public void resetPlayback() {
        videoView.setVisibility(View.INVISIBLE);
        coverView.setVisibility(View.VISIBLE);
        // Only a running video is stopped, but the cover is shown again either way, so a reset
        // before any play still leaves the cover visible.
        if (isPlaying) {
            videoView.stopPlayback();
            progressView.setBitmap(R.drawable.icon_video_play);
            videoView.setVisibility(View.INVISIBLE);
            isPlaying = false;
        }
        // An unfinished download drops the ring to 1 rather than keeping its partial value; for
        // example, 45 becomes 1, while a completed 100 stays full.
        if (progressView.getProgress() < 100) {
            progressView.setProgress(1);
        }
        wifiToast.setVisibility(View.INVISIBLE);
        // Passes false, as ActivityVideoPlay does in onPause, with 0 as the prior state because
        // this activity keeps no focus state of its own.
        AudioFocusUtil.requestAudioFocus(this, false, 0);
    }
}
