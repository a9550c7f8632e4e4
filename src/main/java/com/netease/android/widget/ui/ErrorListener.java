package com.netease.android.widget.ui;

import android.media.MediaPlayer;

/**
 * Playback failed: the view goes to the error state and the outer listener hears of it.
 */
class ErrorListener implements MediaPlayer.OnErrorListener {
    final VideoView videoView;

    ErrorListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        videoView.currentState = -1;
        videoView.targetState = -1;
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }
        if (videoView.errorListener != null) {
            videoView.errorListener.onError(videoView.mediaPlayer, what, extra);
        }
        return true;
    }
}
