package com.netease.service.media;

/**
 * Hears MediaManager's voice playback. onComplete comes when a voice plays to its end.
 */
public interface MediaPlayListener {

    void onPrepared();

    void onStart();

    void onPause();

    void onStop();

    /** By default the end of a voice is heard as a stop. */
    default void onComplete() {
        onStop();
    }
}
