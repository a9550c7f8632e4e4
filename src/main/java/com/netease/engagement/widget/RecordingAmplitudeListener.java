/*
 * Forwards each amplitude ratio unchanged to the recordListener of RecordingView2; there is no
 * null check, so that listener must be set before amplitudes arrive.
 */
package com.netease.engagement.widget;

import com.netease.service.media.AmplitudeListener;

class RecordingAmplitudeListener implements AmplitudeListener {
    final RecordingView2 recordingView;

    RecordingAmplitudeListener(RecordingView2 view) {
        recordingView = view;
    }

    @Override
    public void onAmplitude(double ratio) {
        recordingView.recordListener.onAmplitude(ratio);
    }
}
