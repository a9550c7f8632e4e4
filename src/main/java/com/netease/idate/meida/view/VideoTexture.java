/*
 * TextureView that renders video for one list row and resizes itself to the video's aspect ratio.
 * Construction wires it to the shared PlayerCenter and installs a VideoTextureListener, which
 * reads the package-visible fields surface, visible, videoUrl, surfaceCallback and playerManager
 * to start or stop playback as the surface comes and goes. applyVideoSize records the player's
 * dimensions and re-runs setVideoLayout with the last layout mode. Detaching from the window or
 * losing the surface clears visible and passes this row's position to
 * PlayerCenter.stopIfViewPosition.
 */
package com.netease.idate.meida.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.common.log.FileLog;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.meida.player.IVideoTexture;
import com.netease.util.DisplayUtil;

/**
 * VideoTexture, 播放时显示视频的TextureView
 */
public class VideoTexture extends TextureView implements IVideoTexture {

    /**
     * Wraps the current SurfaceTexture; set and released by VideoTextureListener, null while no
     * surface exists.
     */
    Surface surface;
    PlayerCenter playerManager;
    private final String TAG = "VideoTexture";
    private int videoWidth;
    private int videoHeight;
    private int sampleAspectWidth;
    private int sampleAspectHeight;
    /**
     * The default 1 falls into the fit-inside-screen branch of setVideoLayout.
     */
    private int layoutMode = 1;
    /**
     * Set true only by setVisibility(VISIBLE); other visibility values leave it unchanged, and
     * only detachment or surface destruction clear it. A new surface starts playback only while it
     * is true.
     */
    boolean visible;
    SurfaceTextureCallback surfaceCallback;
    /**
     * Written by setVideoUrl and playVideo; a null or empty value keeps a new surface from
     * starting playback.
     */
    String videoUrl;

    public VideoTexture(Context context) {
        super(context);

        initialize();
    }

    public VideoTexture(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize();
    }

    public VideoTexture(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initialize();
    }

    private void initialize() {

        initAttributes();

        initPlayerManager();

        setListener();
    }

    private void initPlayerManager() {
        playerManager = PlayerCenter.getInstance();
    }

    private void setListener() {
        setSurfaceTextureListener(new VideoTextureListener(this));
    }

    private void initAttributes() {

    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            visible = true;
        }
        super.setVisibility(visibility);
    }

    public void setIVideoTextureSurfaceLister(SurfaceTextureCallback lister) {
        surfaceCallback = lister;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        visible = false;

        FileLog.logVerbose("ControllerPullListView",
                " ControllerPullListView onDetachedFromWindow");

        playerManager.stopIfViewPosition(getPlayViewPosition());
    }

    /**
     * layoutMode: 0 原始大小, 3 居中裁剪, 2 铺满屏幕, 其它按比例适应屏幕
     */
    public void setVideoLayout(int layoutMode) {
        // The existing LayoutParams object is changed in place and reapplied with setLayoutParams.
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        Pair<Integer, Integer> info = DisplayUtil.getScreenSize(getContext());
        int windowWidth = info.first;
        int windowHeight = info.second;
        // Ratios are width over height, e.g. a 1080x1920 screen gives 0.5625.
        float windowRatio = windowWidth / (float) windowHeight;
        int sarNum = sampleAspectWidth;
        int sarDen = sampleAspectHeight;

        if (videoHeight > 0 && videoWidth > 0) {
            float videoRatio = videoWidth / (float) videoHeight;
            // A positive sample aspect scales the ratio: 640x480 with a 4:3 sample aspect becomes
            // 1.333*4/3 ≈ 1.78.
            if (sarNum > 0 && sarDen > 0) {
                videoRatio = videoRatio * sarNum / sarDen;
            }

            // Mode 0 applies only when videoWidth is below screen width and videoHeight below screen height;
            // otherwise the else branch fits the video.
            if (layoutMode == 0
                    && videoWidth < windowWidth
                    && videoHeight < windowHeight) {
                // Keeps the video's own height and derives width from the adjusted ratio, so
                // 640x480 with no sample aspect stays 640x480.
                lp.width = (int) (videoRatio * videoHeight);
                lp.height = videoHeight;
            } else if (layoutMode == 3) {
                // Center crop covers the whole screen and overflows one edge: a 640x480 video on
                // 1080x1920 gets 2560x1920.
                lp.width = (windowRatio > videoRatio) ? windowWidth : (int) (windowHeight * videoRatio);
                lp.height = (windowRatio < videoRatio) ? windowHeight : (int) (windowWidth / videoRatio);
            } else {
                // Mode 2 takes the full screen regardless of ratio; otherwise the video fits
                // inside the screen, e.g. 640x480 on 1080x1920 becomes 1080x810.
                boolean fullScreen = layoutMode == 2;
                lp.width = (fullScreen || windowRatio < videoRatio) ? windowWidth : (int) (windowHeight * videoRatio);
                lp.height = (fullScreen || windowRatio > videoRatio) ? windowHeight : (int) (windowWidth / videoRatio);
            }

                setLayoutParams(lp);

        }
        // Stored even when the video size is still unknown, so the next applyVideoSize lays out
        // with this mode.
        this.layoutMode = layoutMode;
    }


    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public int getPlayViewPosition() {
        // Returns -1 when no tag is set; a tag that is not an Integer makes the cast throw.
        Object tag = getTag();
        return tag == null ? -1 : (int) tag;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void showLoading() {

    }

    /**
     * 用于播放前Media设置url
     */
    @Override
    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }


    /**
     * 设置视频宽高信息在callback中
     */
    @Override
    public void applyVideoSize(MediaPlayer mediaPlayer, int height, int width) {
        // Frame size comes from the MediaPlayer; the height and width arguments are stored as the
        // sample aspect, not the frame size.
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        sampleAspectWidth = width;
        sampleAspectHeight = height;
        // A zero dimension means the size is not known yet, so the current layout is kept.
        if (videoWidth == 0 || videoHeight == 0)
            return;

        setVideoLayout(layoutMode);
    }

    @Override
    public void showVideo() {

    }

    @Override
    public void showThumbnail() {

    }

    @Override
    public void playVideo(String accessId, long aid) {
        // Records the URL and makes the view visible, which sets visible so the next available
        // surface starts playback.
        videoUrl = accessId;
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideo() {

    }

}
