/*
 * Forwards MediaManager playback events to the VideoIntroView. Start and prepare report a playing
 * state. Stop, complete and pause report a stopped state and hide the profile's loading indicator.
 */
package com.netease.engagement.widget;

import com.netease.service.media.MediaManager;
import com.netease.service.media.MediaPlayListener;

class VideoMediaListener implements MediaPlayListener {
    final VideoIntroView controller;

    VideoMediaListener(VideoIntroView videoIntroView) {
        controller = videoIntroView;
    }

    @Override
    public void onStart() {
        controller.onPlayStateChanged(true);
    }

    @Override
    public void onPrepared() {
        // Preparation also asks the profile view to refresh before the playing state is reported.
        controller.callback.onRefresh();
        controller.onPlayStateChanged(true);
    }

    @Override
    public void onStop() {
        controller.onPlayStateChanged(false);
        controller.callback.hideLoading();
    }

    @Override
    public void onComplete() {
        controller.onPlayStateChanged(false);
        controller.callback.hideLoading();
    }

    @Override
    public void onPause() {
        // A pause is turned into a full stop on the shared manager.
        MediaManager.getInstance().stop();
        controller.onPlayStateChanged(false);
        controller.callback.hideLoading();
    }

}
