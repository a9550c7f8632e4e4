/*
 * Forwards each of the five MediaPlayListener callbacks to the matching AudioFragment method, one
 * to one, and does nothing else: onStart goes to onStarted, onPause to onPaused, onStop to
 * onStopped and onComplete to onCompleted.
 */
package com.netease.idate.chat.view;

import com.netease.service.media.MediaPlayListener;

/**
 * Hands the voice playback events on to an AudioFragment.
 */
class AudioPlaybackListener implements MediaPlayListener {
    final AudioFragment fragment;

    AudioPlaybackListener(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared() {
        fragment.onPrepared();
    }

    @Override
    public void onStart() {
        fragment.onStarted();
    }

    @Override
    public void onPause() {
        fragment.onPaused();
    }

    @Override
    public void onStop() {
        fragment.onStopped();
    }

    @Override
    public void onComplete() {
        fragment.onCompleted();
    }
}
