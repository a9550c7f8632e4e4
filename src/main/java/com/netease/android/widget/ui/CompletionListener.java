/*
 * On completion, sets the view's current and target state to 5, hides the controller and passes
 * the event on to the outer listener with the view's player.
 */
package com.netease.android.widget.ui;

import android.media.MediaPlayer;

/**
 * Playback reached the end.
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoView videoView;

    CompletionListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        videoView.currentState = 5;
        // With targetState off 3, a later surfaceChanged won't start playback again on its own.
        videoView.targetState = 5;
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }
        if (videoView.completionListener != null) {
            videoView.completionListener.onCompletion(videoView.mediaPlayer);
        }
    }
}
