/*
 * Runs once the player is prepared: it moves the view to state 2 and turns on pause and seeking.
 * It then tells the outer listener and enables the controller. Finally it records the video size
 * and applies any pending seek, then starts playback if a start is pending.
 */
package com.netease.android.widget.ui;

import android.media.MediaPlayer;

/**
 * The video is ready: records its size, applies a pending seek, and starts when a start was
 * asked for.
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoView videoView;

    PreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        videoView.currentState = 2;
        videoView.pausable = true;
        videoView.seekBackwardable = true;
        videoView.seekForwardable = true;
        if (videoView.preparedListener != null) {
            videoView.preparedListener.onPrepared(mediaPlayer);
        }
        if (videoView.mediaController != null) {
            videoView.mediaController.setEnabled(true);
        }
        videoView.videoWidth = mediaPlayer.getVideoWidth();
        videoView.videoHeight = mediaPlayer.getVideoHeight();
        // A zero pendingSeek means no seek is waiting.
        int seek = videoView.pendingSeek;
        if (seek != 0) {
            videoView.seekTo(seek);
        }
        // The surface is fixed to the video's size only when both sides are known;
        // SurfaceCallback.surfaceChanged starts playback only once the surface matches that size.
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
        }
        // A targetState of 3 means start was asked for before preparing finished.
        if (videoView.targetState == 3) {
            videoView.start();
        }
    }
}
