/*
 * Keeps VideoView's bufferPercent in step with the player's buffering progress, which MediaPlayer
 * reports as a percentage.
 */
package com.netease.android.widget.ui;

import android.media.MediaPlayer;

class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoView videoView;

    BufferingUpdateListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        videoView.bufferPercent = percent;
    }
}
