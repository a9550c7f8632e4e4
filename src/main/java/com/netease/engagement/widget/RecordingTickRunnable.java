/*
 * Progress timer for RecordingView that passes the elapsed time since startTime to both listeners
 * when they are set and reposts itself every 5 ms. Once 60 seconds have passed it sends one last
 * progress value, stops the recorder, cancels further ticks and sets the play background.
 */
package com.netease.engagement.widget;

class RecordingTickRunnable implements Runnable {
    final RecordingView recordingView;

    RecordingTickRunnable(RecordingView view) {
        recordingView = view;
    }

    @Override
    public void run() {
        long dura = System.currentTimeMillis() - recordingView.startTime;
        if (dura >= 60000L) {
            if (recordingView.recordListener != null) {
                recordingView.recordListener.onProgress(dura);
            }
            if (recordingView.viewChangerListener != null) {
                recordingView.viewChangerListener.onProgress(dura);
            }
            recordingView.recorder.stop();
            recordingView.removeCallbacks(recordingView.progressTicker);
            com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(recordingView, recordingView.playBackground);
        } else {
            if (recordingView.recordListener != null) {
                recordingView.recordListener.onProgress(dura);
            }
            if (recordingView.viewChangerListener != null) {
                recordingView.viewChangerListener.onProgress(dura);
            }
            int sweep =
                (int) (dura * 1.0 / 60000.0 * 360.0);
            // At 15000 ms the sweep is 90, so the arc starts at 0 and covers 270 degrees, ending
            // at the top; the covered part shrinks as time passes.
            recordingView.arcStart = sweep - 90;
            recordingView.arcSweep = 360 - sweep;
            recordingView.invalidate();
            recordingView.postDelayed(recordingView.progressTicker, 5L);
        }
    }
}
