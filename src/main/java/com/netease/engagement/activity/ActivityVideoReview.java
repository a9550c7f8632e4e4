/*
 * Plays a video inside a square area, starting from its cover image: a finished cached download
 * plays at once, otherwise a download starts through RequestManager. One round progress control
 * shows download state and switches between play and stop icons. Clicks and gestures on the video,
 * cover and control go to listener objects built around this activity. stopPlayback is the shared
 * reset path on completion, error and destroy, returning to the cover and the play icon.
 */
package com.netease.engagement.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.netease.common.cache.DataManager;
import com.netease.common.cache.entry.CacheEntry;
import com.netease.common.net.download.RequestCallback;
import com.netease.common.net.download.RequestManager;
import com.netease.common.image.CacheMode;
import com.netease.date.R;
import com.netease.engagement.widget.CircleProgress;
import com.netease.engagement.widget.LoadingImageView;
import com.netease.framework.widget.CircleProgressShaderView;
import com.netease.util.NetworkUtils;
import com.netease.util.WindowUtil;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * 完整观看视频页面
 */
public class ActivityVideoReview extends BaseActivity implements MediaPlayer.OnCompletionListener , MediaPlayer.OnErrorListener{

    /**
     * Static, so the limit spans every instance in the process: the mobile-network notice shows at
     * most once per 24 hours, e.g. a second play 10 hours after the first shows nothing.
     */
    private static long lastToastTime = 0;//网络提醒吐司上次弹出的时间

    /**
     * With CLEAR_TOP, if an instance is already in the task, the activities above it are closed
     * instead of stacking a second review page.
     */
    public static void start(Context context, String videoUrl, String coverUrl) {
        Intent intent = new Intent(context, ActivityVideoReview.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("key_video_url", videoUrl);
        intent.putExtra("key_cover_url", coverUrl);
        context.startActivity(intent);
    }

    int screenWidth;
    private void initViews() {
        // Both sizes are read first because loadCover uses them, so they must be set before
        // loadCover runs.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        View video_container = findViewById(R.id.video_container);
        // Setting the height to the screen width makes the video area square, e.g. 1080 px wide
        // gives a 1080 px tall container.
        video_container.getLayoutParams().height = screenWidth;
        
        coverView = (PhotoView)findViewById(R.id.video_cover_img);
        coverView.setVisibility(View.VISIBLE);
        coverView.setZoomable(false);

        progressBar = (CircleProgress)findViewById(R.id.progressbar);
        loadCover(coverUrl, coverView, progressBar);

        playProgress = (CircleProgressShaderView)findViewById(R.id.video_progress);
        playProgress.setBitmap(R.drawable.icon_video_play);
        playProgress.setProgressShaderColor(0xff666666);
        
        videoView = (VideoView)findViewById(R.id.video_view);
        videoView.setVisibility(View.INVISIBLE);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
               
        wifiToast = findViewById(R.id.video_wifi_toast);
        
        videoView.setOnClickListener(clickListener);
        gestureDetector = new GestureDetector(this, gestureListener);
        // Returning false lets the touch go on to the click listener, so a tap reaches both the
        // gesture detector and clickListener.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
        coverView.setOnClickListener(clickListener);
        playProgress.setOnClickListener(clickListener);
        
        //视频是否已完成下载
        CacheEntry cache = DataManager.getEntry(videoUrl);
        // A finished cached download shows as full progress before playback starts.
        if(cache != null && cache.isCompleted()){
            playProgress.setProgress(100);
        }
    }
    
    private int screenHeight;
    /**
     * Asks for a thumbnail URL sized to the screen width, then keeps the load task as the view's
     * tag.
     */
    protected void loadCover(String url, PhotoView view, CircleProgress loadingView){
        view.setScaleHeight(screenHeight);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String thumbnail = LoadingImageView.getImageUrl(null, url, screenWidth, 0);
        CoverLoadTask task = new CoverLoadTask(this, view, loadingView, thumbnail, screenWidth, -1, 0, CacheMode.MemCache, loadingView, view);
        view.setTag(task);
    }
    
    String videoUrl;
    private String coverUrl;
    private String localPath;
    VideoView videoView;
    PhotoView coverView;
    CircleProgressShaderView playProgress;
    /**
     * True only between startVideo and stopPlayback; stopPlayback stops the VideoView only while
     * this is set.
     */
    boolean playing;
    GestureDetector gestureDetector;
    View wifiToast;

    private CircleProgress progressBar;
    
    /**
     * These helpers are built with this activity, so they can reach its fields and methods.
     */
    private RequestCallback downloadCallback = new ReviewDownloadCallback(this);
    
    private View.OnClickListener clickListener = new ReviewClickListener(this);
    
    private GestureDetector.SimpleOnGestureListener gestureListener = new ReviewGestureListener(this);
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().hide();
        setContentView(R.layout.activity_video_review);
        
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("key_video_url");
        coverUrl = intent.getStringExtra("key_cover_url");

        initViews();
        // Playback is tried as soon as the page opens; initViews must run first because play and
        // startVideo use the views it finds.
        play(videoUrl);
    }
    
    @Override
    protected void onDestroy() {
        // Stops the player before the activity is torn down.
        stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        coverView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.INVISIBLE);
        stopPlayback();
    }

    @Override
    public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
        stopPlayback();
        return false;
    }
    
    /**
     * A local file is used when one is available; otherwise the download is requested, with the
     * network notice first on mobile data.
     */
    public void play(String url){
        // With no earlier path, a completed cache entry supplies the file; after one play,
        // localPath is reused while that file still exists.
        if(localPath == null){
            CacheEntry cache = DataManager.getEntry(url);
            if(cache != null && cache.isCompleted()){
                startVideo(cache.getLocalPath());
                return;
            }
        } else {
            File file = new File(localPath);
            if(file.exists()){
                // The empty string is ignored, because startVideo sets a path only while localPath
                // is null.
                startVideo("");//使用上次的localPath
                return;
            }
        }

        // On a mobile network the notice shows only if more than 86,400,000 ms (24 h) have passed
        // since it last showed; the download starts either way.
        if(NetworkUtils.isMobileNetwork(wifiToast.getContext())){
            long currTime = System.currentTimeMillis();
            if((currTime - lastToastTime) > 24 * 3600 * 1000){
                lastToastTime = currTime;
                wifiToast.setVisibility(View.VISIBLE);
            }
        }
        RequestManager.getInstance().download(url, null, null, downloadCallback);

    }
    
    private void startVideo(String path){
        // The path is set once; later calls restart the VideoView on the same source.
        if(localPath == null){
            localPath = path;
            videoView.setVideoPath(path);
        }
        playProgress.setProgress(100);
        playProgress.setBitmap(R.drawable.icon_video_stop);
        coverView.setVisibility(View.INVISIBLE);
        videoView.setVisibility(View.VISIBLE);
        videoView.start();
        playing = true;
    }

    public void stopPlayback(){
        videoView.setVisibility(View.INVISIBLE);
        coverView.setVisibility(View.VISIBLE);
        if(playing){
            videoView.stopPlayback();
            playProgress.setBitmap(R.drawable.icon_video_play);
            videoView.setVisibility(View.INVISIBLE);
            playing = false;
        }
        
        // Full progress (a finished download) is kept; anything lower drops back to 1.
        if(playProgress.getProgress() < 100){
            playProgress.setProgress(1);
        }
        
        wifiToast.setVisibility(View.INVISIBLE);

        WindowUtil.setKeepScreenOn(this, false, 0);
    }
}
