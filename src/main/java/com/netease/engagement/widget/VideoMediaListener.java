package com.netease.engagement.widget;

import com.netease.service.media.MediaManager;
import com.netease.service.media.MediaPlayListener;

/**
 * Forwards MediaManager playback events. Prepared refreshes the profile; stopped, ended and
 * interrupted hide its loading view.
 */
class VideoMediaListener implements MediaPlayListener {
    final VideoIntroView controller;

    VideoMediaListener(VideoIntroView videoIntroView) {
        controller = videoIntroView;
    }

    @Override
    public void onPlayStarted() {
        controller.onPlayStateChanged(true);
    }

    @Override
    public void onPlayPrepared() {
        controller.callback.onRefresh();
        controller.onPlayStateChanged(true);
    }

    @Override
    public void onPlayStopped() {
        controller.onPlayStateChanged(false);
        controller.callback.hideLoading();
    }

    @Override
    public void onPlayEnded() {
        controller.onPlayStateChanged(false);
        controller.callback.hideLoading();
    }

    @Override
    public void onPlayInterrupted() {
        // An interruption stops MediaManager outright before the profile is updated.
        MediaManager.getInstance().stop();
        controller.onPlayStateChanged(false);
        controller.callback.hideLoading();
    }

}
