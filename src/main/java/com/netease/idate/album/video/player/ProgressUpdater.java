/*
 * Polls the player every 100 ms to move the seek bar's played and buffered marks. It also shows
 * the spinner while playback stalls, and hides the spinner and cover once the position moves.
 * VideoPlayerView posts it when play starts, and removes it on pause, error or completion.
 */
package com.netease.idate.album.video.player;

class ProgressUpdater implements Runnable {

    final VideoPlayerView playerView;

    private int lastPosition;

    ProgressUpdater(VideoPlayerView playerView) {
        this.playerView = playerView;
        // MIN_VALUE cannot equal a real position, so the first playing tick does not report a
        // stall.
        this.lastPosition = Integer.MIN_VALUE;
    }

    @Override
    public void run() {
        int currentPosition = playerView.videoView.getCurrentPosition();
        int duration = playerView.videoView.getDuration();
        if (duration > 0) {
            // Scales the position to the bar range: 30000 ms of 60000 ms with max 10000 gives
            // 5000. It is skipped while the duration is not yet positive.
            long pos = (int)(1.0 * currentPosition / duration * playerView.progressBar.getMax());
            playerView.progressBar.setProgress((int)pos);
        }

        if (playerView.videoView.isPlaying()) {
            // Position not advancing while playing: treat it as buffering
            if (lastPosition == currentPosition) {
                playerView.showLoading();
            } else {
                playerView.hideLoading();
                playerView.hideCover();
            }

            lastPosition = currentPosition;
        }

        int percent = playerView.isLocalFile ? 100 : playerView.videoView.getBufferPercentage();
        // Buffer percent to bar units: 40% of 10000 gives 4000. Local files always show as full.
        int progress2 = (int)(playerView.progressBar.getMax() * 1.0 / 100 * percent);
        playerView.progressBar.setSecondaryProgress(progress2);
        // Reschedules itself, so only removeCallbacks on the view ends the loop.
        playerView.postDelayed(this, 100);
    }
}
