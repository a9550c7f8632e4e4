/*
 * Relays playback events for the voice intro to the user page. Prepared and started show the
 * playing state, while pause, stop and completion show it stopped.
 */
package com.netease.idate.profile.view;

import com.netease.service.media.MediaManager;
import com.netease.service.media.MediaPlayListener;

class MediaPlayerListener implements MediaPlayListener {
    final FragmentUserPageGirl fragment;

    MediaPlayerListener(FragmentUserPageGirl f) {
        fragment = f;
    }

    @Override
    public void onPrepared() {
        fragment.updateVoiceState(true);
    }

    @Override
    public void onStart() {
        fragment.updateVoiceState(true);
        // On start the audio timer restarts at zero, and two handler messages are queued: code 3
        // at 200 ms and code 2 at 900 ms.
        fragment.audioTime = 0;
        fragment.autoSlideHandler.sendEmptyMessageDelayed(3, 200);
        fragment.autoSlideHandler.sendEmptyMessageDelayed(2, 900);
    }

    @Override
    public void onPause() {
        fragment.updateVoiceState(false);
    }

    @Override
    public void onStop() {
        // Unregisters the page's listener so later playback does not update this page; the
        // audio_layout click adds it again before each play.
        MediaManager.getInstance().removeListener(fragment.mediaListener);
        fragment.updateVoiceState(false);
    }

    @Override
    public void onComplete() {
        // Stops the shared player before unregistering; the audio click starts playback only from
        // the IDLE state.
        MediaManager.getInstance().stop();
        MediaManager.getInstance().removeListener(fragment.mediaListener);
        fragment.updateVoiceState(false);
    }
}
