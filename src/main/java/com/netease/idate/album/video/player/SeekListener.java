/*
 * Keeps the elapsed and remaining labels in step with the seek bar and pauses playback while the
 * user drags. On release it seeks to the chosen point, and VideoPlayerView resumes play when that
 * seek completes.
 */
package com.netease.idate.album.video.player;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {

    final VideoPlayerView playerView;

    /**
     * -1 means the user has not moved the bar since the drag began, so the release falls back to
     * the bar's own progress.
     */
    private int touchProgress = -1;

    SeekListener(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            touchProgress = progress;
        }

        // Progress 2500 of max 10000 on a 60000 ms video gives 15000 elapsed and 45000 left. Both
        // values are clamped at 0.
        int currentSeek = (int)(playerView.videoView.getDuration() * (1.0 * progress / seekBar.getMax()));
        int timeLeft = playerView.videoView.getDuration() - currentSeek;
        timeLeft = timeLeft>0 ? timeLeft : 0;
        playerView.timeLeftText.setText("- " + VideoPlayerView.formatTime(timeLeft));
        playerView.timeCompletedText.setText(VideoPlayerView.formatTime(currentSeek > 0 ? currentSeek : 0));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        touchProgress = -1;
        if (playerView.videoView.isPlaying()) {
            playerView.pausePlayback();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Maps bar units back to ms, the inverse of the conversion above.
        int msec = (int)(1.0 * (touchProgress >= 0 ? touchProgress : seekBar.getProgress()) / seekBar.getMax() * playerView.videoView.getDuration());
        playerView.seekTo(msec);
    }
}
