/*
 * Callbacks for recording start, readiness, progress, playback state and completion with its
 * duration and file.
 */
package com.netease.engagement.widget;

public interface RecordingStateListener {
    void onStart();

    void onReadyChanged(boolean isReady);

    void onComplete(
        boolean isDurationOut,
        long duration, String filePath);

    void onProgress(long duration);

    void onPlayingChanged(boolean isPlaying);
}
