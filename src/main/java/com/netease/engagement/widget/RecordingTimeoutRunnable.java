/*
 * Polls every 5 ms whether 60 seconds have passed since the startTime of RecordingView2. When they
 * have, it stops recording, hands the output path to onComplete if the listener is set and the
 * path is non-empty, and then sets skipRelease.
 */
package com.netease.engagement.widget;

import android.text.TextUtils;

class RecordingTimeoutRunnable implements Runnable {
    final RecordingView2 recordingView;

    RecordingTimeoutRunnable(RecordingView2 view) {
        recordingView = view;
    }

    @Override
    public void run() {
        long dura = System.currentTimeMillis() - recordingView.startTime;
        if (dura >= 60000L) {
            recordingView.stopRecording();
            String file = recordingView.recorder.getOutputPath();
            if (recordingView.recordListener != null && !TextUtils.isEmpty(file)) {
                // The duration is given as the fixed 60000 ms limit, not as the measured time.
                recordingView.recordListener.onComplete(
                    60000L, false, file);
            }
            recordingView.skipRelease = true;
        } else {
            recordingView.postDelayed(recordingView.timerTask, 5L);
        }
    }
}
