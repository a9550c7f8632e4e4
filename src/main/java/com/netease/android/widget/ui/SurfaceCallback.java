/*
 * Ties the player to the view's surface. A new surface is stored and openVideo is called; a size
 * change may start playback; a destroyed surface hides the controller and goes to
 * resetPlayer(true).
 */
package com.netease.android.widget.ui;

import android.view.SurfaceHolder;

/**
 * Opens the video once the surface exists and lets it go with the surface.
 */
class SurfaceCallback implements SurfaceHolder.Callback {
    final VideoView videoView;

    SurfaceCallback(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        videoView.surfaceHolder = holder;
        videoView.openVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        videoView.surfaceWidth = width;
        videoView.surfaceHeight = height;
        boolean validState = videoView.targetState == 3;
        // Playback starts here only once the surface has the video's size, which PreparedListener
        // asks for with setFixedSize, and only when a start is pending.
        boolean hasValidSize = videoView.videoWidth == width && videoView.videoHeight == height;
        if (videoView.mediaPlayer != null && validState && hasValidSize) {
            if (videoView.pendingSeek != 0) {
                videoView.seekTo(videoView.pendingSeek);
            }
            videoView.start();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The holder is cleared first, as it is no longer usable, before resetPlayer(true) runs.
        videoView.surfaceHolder = null;
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }
        videoView.resetPlayer(true);
    }
}
