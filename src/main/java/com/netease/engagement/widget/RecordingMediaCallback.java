/*
 * Playback listener for RecordingView that keeps its playing flag in step with the player. After
 * completion, or after a stop while readyToRecord is false, it posts a task through the view's
 * handler 10 ms later that shows the play icon and hides the end icon.
 */
package com.netease.engagement.widget;

import com.netease.service.media.MediaPlayListener;

class RecordingMediaCallback implements MediaPlayListener {
    final RecordingView recordingView;

    RecordingMediaCallback(RecordingView view) {
        recordingView = view;
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onStart() {
        recordingView.playing = true;
    }

    @Override
    public void onPause() {
        recordingView.playing = false;
    }

    @Override
    public void onStop() {
        recordingView.playing = false;
        if (!recordingView.readyToRecord) {
            recordingView.handler.postDelayed(new ShowRecordTipRunnable(this),
                10);
        }
    }

    @Override
    public void onComplete() {
        recordingView.playing = false;
        recordingView.handler.postDelayed(
            new ShowRecordTipDelayedRunnable(this), 10);
    }
}
