/*
 * Forwards each MediaPlayer info event to the VideoView's infoListener when one is set; returning
 * false reports the event to the player as unhandled.
 */
package com.netease.android.widget.ui;

import android.media.MediaPlayer;

class InfoListener implements MediaPlayer.OnInfoListener {
    final VideoView videoView;

    InfoListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (this.videoView.infoListener != null) {
            this.videoView.infoListener.onInfo(mediaPlayer, what, extra);
        }

        return false;
    }
}
