/*
 * Reacts to the VideoTexture's surface lifecycle: when a surface appears on a visible view that
 * has a URL, builds a play request and a VideoPlayerView for the texture's position and hands them
 * to PlayerCenter.switchVideo; when the surface goes away, marks the view invisible, stops
 * playback for its position and releases the wrapping Surface. Every event is also forwarded to
 * the optional SurfaceTextureCallback.
 */
package com.netease.idate.meida.view;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.netease.common.log.FileLog;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.meida.model.VideoMeta;
import com.netease.service.protocol.meta.DynamicInfo;

/**
 * VideoTextureListener, VideoTexture的surface变化处理类
 */
class VideoTextureListener implements TextureView.SurfaceTextureListener {
    final VideoTexture videoTexture;

    VideoTextureListener(VideoTexture videoTexture) {
        this.videoTexture = videoTexture;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new Surface wraps each SurfaceTexture; the destroy handler releases it.
        videoTexture.setSurface(new Surface(surface));

        if (videoTexture.visible) {

            DynamicInfo info = new DynamicInfo();
            if (!TextUtils.isEmpty(videoTexture.videoUrl)) {
                // The current meta, when present, overrides the view's own URL and supplies the
                // id; without one the id is left unset.
                VideoMeta currentMeta = PlayerCenter.getInstance().getCurrentMeta();
                if (currentMeta != null) {
                    info.videoUrl = currentMeta.getPlayUrl();
                    info.id = currentMeta.getPosition();
                } else {
                    info.videoUrl = videoTexture.videoUrl;
                }

                FileLog.logVerbose("ControllerPullListView",
                        "  VideoTEXTURE  SURFACE VIALABLE");
                // Binds a fresh VideoPlayerView to the hierarchy returned by getRootView, using
                // this texture's tagged position.
                VideoPlayerView playerView = new VideoPlayerView(videoTexture.getRootView()).bindViews(videoTexture.getPlayViewPosition());
                // The same VideoPlayerView fills two argument slots, as it implements both
                // IVideoTexture and PlaybackCallback.
                videoTexture.playerManager.switchVideo(true,
                        playerView, info, playerView);
            }

        }
        if (videoTexture.surfaceCallback != null) {
            videoTexture.surfaceCallback.onAvailable(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (videoTexture.surfaceCallback != null) {
            videoTexture.surfaceCallback.onSizeChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

        FileLog.logVerbose("ControllerPullListView",
                " ControllerPullListView onSurfaceTextureDestroyed");
        // The old Surface is released only after the stop request, so playback tied to this
        // position is told to stop before its output surface goes away.
        Surface oldSurface = videoTexture.surface;
        videoTexture.surface = null;
        videoTexture.visible = false;
        videoTexture.playerManager.stopIfViewPosition(videoTexture.getPlayViewPosition());
        if (oldSurface != null) {
            oldSurface.release();
        }
        // Returns the callback's answer, or false when none is set; under TextureView's contract,
        // true lets the view release the SurfaceTexture itself.
        return videoTexture.surfaceCallback != null && videoTexture.surfaceCallback.onDestroyed(surface);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {


        if (videoTexture.surfaceCallback != null) {
            videoTexture.surfaceCallback.onUpdated(surface);
        }
    }
}
