/*
 * Posted by RecordingMediaCallback when playback stops while not ready to record; it shows the
 * play icon and sets the end icon to GONE.
 */
package com.netease.engagement.widget;

import android.view.View;

class ShowRecordTipRunnable implements Runnable {
    final RecordingMediaCallback listener;

    ShowRecordTipRunnable(RecordingMediaCallback recordingMediaCallback) {
        listener = recordingMediaCallback;
    }

    @Override
    public void run() {
        listener.recordingView.playIcon.setVisibility(View.VISIBLE);
        listener.recordingView.endIcon.setVisibility(View.GONE);
    }
}
