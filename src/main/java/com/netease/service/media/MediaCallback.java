package com.netease.service.media;

/**
 * Hears MediaManager's voice playback: prepared, playing, stopped, finished, failed.
 */
public interface MediaCallback {

    void onPrepare();

    void onPlay();

    void onStop();

    void onCompletion();

    void onError();
}
