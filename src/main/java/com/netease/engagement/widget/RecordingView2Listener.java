/*
 * Callbacks for recording start, readiness changes, amplitude ratios, completion with duration and
 * file, and reset.
 */
package com.netease.engagement.widget;

public interface RecordingView2Listener {
    void onStart();

    void onReadyChanged(boolean readyToRecord);

    void onAmplitude(double ratio);

    void onComplete(long duration, boolean durationOut, String filePath);

    void onReset();
}
